package unnamed;

import java.util.Vector;

/**
 * An implementing class must define every method here. Adding a method breaks every implementer.
 */
public interface GameEventListener
{
  public void onItem(DropData modelData);
  public void onItemUse(DropData modelData);
  public void onItemPick(DropData modelData);
  public void onStatBlock2(MonsterSpawn modelData);
  public void onItemInfo(CharacterInfo modelData);
  public void onModelDataId(short modelDataId);
  public void onReward(byte type, byte rewardType, short id, short x, short y, byte difficulty);
  public void onRecord(ServerRecord record);
  public void onModelDataPosition(short modelDataId, short x, short y);
  public void onText(String str);
  public void onStart();
  public void onStop();
  public void onReset();
  public void onItemData(ItemData2[] data);
  /**
   * Vector parameters are untyped. Each implementer casts elements to whatever the sender stored.
   */
  public void onItems(short type, Vector items);
  public void onAccounts(int[] intData, Vector accounts);
  public void onEntry(ServerEntry entry);
  public void onInventoryItem(short type, InventoryItem modelData);
  public void onPositionData(short map, PositionData positions);
  public void onStatBlock(StatBlock modelData);
  public void onValues(short id, byte kind, short count, int value);
  public void onBytes(byte[] data);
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
   * These pass the raw ByteMessage on. Any decoding of fields is left to the implementer.
   */
  public void onServerMessage(ByteMessage msg);
  public void onServerReply(ByteMessage msg);
  public void onServerEvent(ByteMessage msg);
  public void onServerUpdate(ByteMessage msg);
  public void onServerNotice(ByteMessage msg);
  public void onServerData(ByteMessage msg);
  public void onServerResult(ByteMessage msg);
  public void onServerStatus(ByteMessage msg);
  
  /**
   * Member names are used as they stand. Nothing here fixes the meaning of ids, kinds or codes.
   */
  public void onFieldUpdate(short id, int fieldKey, int value);

  public void onEmote(String playerName, String[] emoteNames, short[] levels);

  public void onCombatState(int fieldOneId, int fieldTwoId, short equipId);

  public void onSpawn(short itemId);

  public void onTeardown(short entityId);

  public void onUnload(short keepAlive);

  public void onDialogue(short npcId, ByteMessage data);

  public void onZoneEntry();

  public void onShop();

  public void onDevelopment(short npcId);

  public void onQuestStage(short questId);

  public void onBawiSnapshot(ByteMessage msg);

  public void onBuildResult(ByteMessage msg);

  public void onStructureTransform(ByteMessage msg);

  public void onVillageData();

  public void onFavoriteMessage(String text);

  public void onPopup(ByteMessage msg);

  public void onQualityTier(ByteMessage msg);

  public void onTradeResult(ByteMessage msg);

  public void onItemTransfer(byte[] itemData);

  public void onQuestUpdate(ByteMessage msg);

  public void onQuestKill(ByteMessage msg);

  public void onResourceSync(ByteMessage msg);

  public void onNpcAction(ByteMessage msg);

  public void onMemberMap(ByteMessage msg);

  public void onDisconnect(ByteMessage msg);

  public void onExchangeResult(ByteMessage msg);
}
