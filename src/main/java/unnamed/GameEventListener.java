/*
 * Declares the callbacks an implementer receives. Some carry typed records such as DropData,
 * MonsterSpawn or StatBlock, many carry a ByteMessage for the handler to read, and others pass
 * only ids, coordinates, strings or nothing. There are no bodies or default methods, so any
 * concrete class implementing this must supply every callback.
 */
package unnamed;

import java.util.Vector;

public interface GameEventListener
{
  public void onDrop(DropData modelData);
  public void onItemUse(DropData modelData);
  public void onItemPick(DropData modelData);
  public void onMonsterSpawn(MonsterSpawn modelData);
  public void onCharacterInfo(CharacterInfo modelData);
  public void onHeroId(short modelDataId);
  /**
   * The reward's fields arrive as separate primitives, so a caller holding wider values must
   * narrow them to byte and short, which wraps numbers out of range.
   */
  public void onReward(byte type, byte rewardType, short id, short x, short y, byte difficulty);
  public void onRecord(ServerRecord record);
  public void onModelDataPosition(short modelDataId, short x, short y);
  public void onText(String str);
  public void onStart();
  public void onStop();
  public void onReset();
  public void onItemData(ItemData2[] data);
  /**
   * The Vector parameters here and in onBag, onQuests and onEnemies are untyped, so each element
   * must be cast to whatever type the caller stored.
   */
  public void onEquipment(short type, Vector items);
  public void onBag(int[] intData, Vector accounts);
  public void onEntry(ServerEntry entry);
  public void onInventoryItem(short type, InventoryItem modelData);
  public void onMapEntered(short map, PositionData positions);
  public void onCombatStats(StatBlock modelData);
  public void onValues(short id, byte kind, short count, int value);
  public void onSkillLevels(byte[] data);
  public void onMessage(short id, String text);
  public void onQuests(Vector quests);
  public void onEnemies(Vector enemies);
  public void onValue(short value);
  public void onCounts(short counts);
  public void onCellData(short id, short mapId, CellData cellData);
  public void onCoordinate(short id, short x, int value);
  public void onPairs(short id, Pair[] pairs);
  public void onPosition(short id, byte kind, int x, int y);
  public void onLength(short id, byte length);
  public void onCode(short code);
  /**
   * These callbacks, and most of those below, pass the whole ByteMessage, and reading its contents
   * is left to each handler.
   */
  public void onServerMessage(ByteMessage msg);
  public void onServerReply(ByteMessage msg);
  public void onAttack(ByteMessage msg);
  public void onFriendList(ByteMessage msg);
  public void onServerNotice(ByteMessage msg);
  public void onServerData(ByteMessage msg);
  public void onServerResult(ByteMessage msg);
  public void onPlayerInfoPage(ByteMessage msg);
  
  public void onFieldUpdate(short id, int fieldKey, int value);

  public void onCharacterList(String playerName, String[] emoteNames, short[] levels);

  public void onMonsterAttack(int fieldOneId, int fieldTwoId, short equipId);

  public void onSpawn(short itemId);

  public void onTeardown(short entityId);

  public void onUnload(short keepAlive);

  public void onDialogue(short npcId, ByteMessage data);

  /**
   * Parameterless callbacks carry no data; the call itself is the event.
   */
  public void onZoneEntry();

  public void onShop();

  public void onDevelopment(short npcId);

  public void onQuestStage(short questId);

  public void onBawiSnapshot(ByteMessage msg);

  public void onBuildResult(ByteMessage msg);

  public void onStructureTransform(ByteMessage msg);

  public void onVillageData();

  public void onFavoriteMessage(String text);

  public void onPartyInvite(ByteMessage msg);

  public void onUpgradeResult(ByteMessage msg);

  public void onTradeResult(ByteMessage msg);

  public void onQuestion(byte[] itemData);

  public void onQuestOffer(ByteMessage msg);

  public void onQuestKill(ByteMessage msg);

  public void onResourceSync(ByteMessage msg);

  public void onNpcAction(ByteMessage msg);

  public void onParty(ByteMessage msg);

  public void onServerList(ByteMessage msg);

  public void onExchangeResult(ByteMessage msg);
}
