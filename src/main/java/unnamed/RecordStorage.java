/*
 * Plays two roles. As an Action, execute assigns item 3 to the owning GameScreen's skillSlot. Its
 * static helpers persist data in MIDP record stores keyed by name, reading and writing only record
 * id 1. saveBytes creates the store if needed, and loadRecord returns null on any failure. The
 * string and single-byte helpers wrap these two. saveQuickSlots writes two bytes per quick slot,
 * under names built from the player id and the slot index.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage implements Action{
    private GameScreen owner;
    
    RecordStorage(GameScreen screen)
    {
        this.owner = screen;
    }

    public final void execute()
    {
        owner.skillSlot.assignItem(3);
    }

    public RecordStorage() {}

    // Đọc dữ liệu từ RecordStore
    public static byte[] loadRecord(String recordName) {
        RecordStore recordStore = null;
        try {
            // Mở RecordStore
            recordStore = RecordStore.openRecordStore(recordName, false);

            // Lấy bản ghi
            byte[] data = recordStore.getRecord(1); // Lấy bản ghi đầu tiên

            // Đóng RecordStore
            recordStore.closeRecordStore();

            return data;
        } catch (Exception e) {
            // Closes the store if it was opened before the failure, so a missing store or record
            // only yields null.
            try {
                if (recordStore != null)
                    recordStore.closeRecordStore();
            } catch (Exception e2) {
            }
            return null;
        }
    }

    // Ghi dữ liệu vào RecordStore
    public static void saveString(String recordName , String data) {
        try {
        	 saveBytes(recordName, data.getBytes("UTF-8"));
           
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On an empty store the first save adds a record, which gets id 1. Later saves overwrite
     * record 1. RecordStoreException reaches the caller, and the store is closed in every case.
     */
    public static void saveBytes(String recordName , byte[] data) throws RecordStoreException {
        // Mở hoặc khởi tạo RecordStore
        RecordStore recordStore = RecordStore.openRecordStore(recordName, true);

        try {
            // Kiểm tra nếu đã có bản ghi
            if (recordStore.getNumRecords() > 0) {
                // Cập nhật bản ghi đầu tiên
                recordStore.setRecord(1, data, 0, data.length);
            } else {
                // Thêm bản ghi mới
                recordStore.addRecord(data, 0, data.length);
            }
        } finally {
            // Đóng RecordStore
            recordStore.closeRecordStore();
        }
    }
    
    
    public static String loadString(String recordName) {
        byte[] data = loadRecord(recordName);
        if (data == null) {
            return null;
        }
        try {
			// If UTF-8 decoding throws, this falls back to the platform default encoding.
			return new String(data , "UTF-8");
		} catch (Exception e) {
		}
		return new String(data);
    }
    
    public static int loadFirstByte(String recordName) {
        byte[] data = loadRecord(recordName);
        if (data == null) {
            return -1;
        }
        // The byte is returned signed, so a stored 200 reads back as -56. A stored 255 gives -1,
        // the same value as a missing store.
        return data[0]; // Trả về byte đầu tiên
    }

    // Lưu dữ liệu là 1 byte vào RecordStore
    public static void saveByte(String recordName ,int data) {
        try {
             // Only the low 8 bits of data are stored, and any failure is dropped silently.
             saveBytes(recordName, new byte[]{(byte) data});
        } catch (Exception e) {
            
        }
    }
    
    public static void saveQuickSlots() {
		for (int i = 0; i < MainCanvas.player.playerData.quickSlots.length; i++) {
			// The slot state chooses the second byte: state 2 saves the icon, and any other state
			// saves the skill index. For player id 12, slot 0 uses the names "12_qstype0" and
			// "12_qsmapto0".
			byte toSaveType = MainCanvas.player.playerData.quickSlots[i].state;
			saveByte(MainCanvas.player.playerData.playerId + "_qstype" +i,
					toSaveType);
			byte toSaveMapOrSkillId = toSaveType == 2 ? MainCanvas.player.playerData.quickSlots[i]
					.getIcon() : MainCanvas.player.playerData.quickSlots[i]
					.getSkillIndex();
			saveByte(MainCanvas.player.playerData.playerId + "_qsmapto" +i,
					toSaveMapOrSkillId);
		}

	}
}
