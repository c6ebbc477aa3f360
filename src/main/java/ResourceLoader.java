/*
 * Returns resource bytes by numeric id or by name hash. An id's upper 16 bits pick a pak, with 0
 * meaning a standalone ".res" file, and its lower 16 bits pick an entry. At most one pak is held
 * in memory: openPak reads it whole into pakEntries and records its number in currentPak, and a
 * request for another pak replaces it. Names are resolved first through the ref.bin table, read
 * once, and then through the hash list of the loaded pak.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public final class ResourceLoader {

	private static DataInputStream pakStream;
	/**
	 * Hash list and entry bytes of the loaded pak, both indexed by entry position.
	 */
	private static int[] pakIds;
	private static byte[][] pakEntries;
	/**
	 * Number of the loaded pak, or -1 while no pak has been fully read.
	 */
	private static int currentPak = -1;
	/**
	 * Flattened (name hash, resource id) pairs from ref.bin; pair i uses positions 2i and 2i+1.
	 */
	private static int[] refTable;
	private static boolean refLoaded = false;

	public static byte[] getResourceById(int res_id) {
		if (res_id == -1)
			return null;
		// For id 0x00020005 the pak is 2 and the entry 5; id 7 has pak 0 and loads "7.res".
		int entry_index = res_id & 0xffff;
		//只取 res_id 的最低 16 位
		int pak_num = (res_id >> 16) & 0xffff;
		//取 res_id 的高 16 位, 如果 pak_num 为 0，则直接读取独立资源文件 (.res).如果 pak_num 不为 0，则 pak_num 代表一个 PAK 文件的ID，资源存储在 PAK 文件里。
		byte[] resource_bytes = null;

		try {
			if (pak_num == 0) {

				return loadResourceFile(entry_index + ".res", true);
			}
            // Switching paks reads the new one whole and discards the old one, so alternating
            // between two paks reads each one again every time.
            if (currentPak != pak_num)
                openPak(pak_num);
			// An entry index past the pak's size throws here and is caught, so the method returns
			// null.
			resource_bytes = pakEntries[entry_index];
			//从缓存的 PAK 文件数据 pakEntries 中，获取对应索引 entry_index 的资源。

		} catch (Exception e) {

		}
		return resource_bytes;
	}

    public static byte[] getResourceByName(String name) {
		int id;
        // Names are matched only by String.hashCode, so two names with the same hash resolve to
        // the same resource.
        if ((id = findPackedId(name.hashCode())) != -1) {
            return getResourceById(id);
        }
        else {
            return null;
        }
    }
    public static InputStream openResourceStream(final String name) {
        try {
            final InputStream resourceAsStream = Game.instance.getClass().
				getResourceAsStream("/" + name);
			//从 jar 包内部加载
            resourceAsStream.skip(4L);
            return resourceAsStream;
        }
        catch (Exception ex) {
            try {
                // Packed data is returned without any bytes skipped; when no packed entry exists,
                // the null array makes the constructor throw and the method returns null.
                return new ByteArrayInputStream(getResourceByName(name));
            }
            catch (Exception ex2) {
                return null;
            }
        }
    }
    public static int findPackedId(final int hash) {
        int id;
        if ((id = findRef(hash)) != -1) {
            return id;
        }
        // Without a ref.bin match, a name is found only in the loaded pak: a match at position 2
        // of pak 3 gives 0x30002.
        if (currentPak == -1) {
            return -1;
        }
        for (int i = 0; i < pakIds.length; ++i) {
            if (pakIds[i] == hash) {
                return currentPak << 16 | i;
            }
        }
        return -1;
    }
    private static int findRef(final int hash) {
        // ref.bin is an int count followed by that many pairs of ints; a failed read leaves
        // refLoaded false, so a later call tries again.
        if (!refLoaded) {
            try {
                final InputStream resourceAsStream = Game.instance.getClass().getResourceAsStream("/ref.bin");
                final DataInputStream refStream = new DataInputStream(resourceAsStream);
				final int refCount = refStream.readInt();
				refTable = new int[refCount << 1];
                for (int i = 0; i < refCount; ++i) {
                    refTable[i << 1] = refStream.readInt();
                    refTable[(i << 1) + 1] = refStream.readInt();
                }
                refStream.close();
                refLoaded = true;
            }
            catch (Exception ex) {
                return -1;
            }
        }
        // The first matching hash wins.
        for (int j = 0; j < refTable.length; j += 2) {
            if (hash == refTable[j]) {
                return refTable[j + 1];
            }
        }
        return -1;
    }

    public static byte[] loadResourceFile(String file_name) {
        return loadResourceFile(file_name, false);
    }
    /**
     * use_res_flag skips the 4-byte .res prefix, while the public overload keeps every byte; a
     * missing file or a read error returns null.
     */
    private static byte[] loadResourceFile(String file_name, boolean use_res_flag) {
        InputStream input_stream;
		ByteArrayOutputStream byte_array_output_stream;
		try {
            byte_array_output_stream = new ByteArrayOutputStream();

			input_stream = Game.instance.getClass().
				getResourceAsStream("/" + file_name);
			if (use_res_flag) {
                input_stream.skip(4L);
            }
            int byte_read;
            while ((byte_read = input_stream.read()) != -1) {
                byte_array_output_stream.write(byte_read);
            }
            input_stream.close();
            return byte_array_output_stream.toByteArray();
        }
        catch (Exception ex) {
            return null;
        }
    }
	/**
	 * Drops the loaded pak so that its entry arrays can be collected, and closes its stream if one
	 * is still held.
	 */
	public static void clearPak() {

		currentPak = -1;
		pakIds = null;
		pakEntries = null;

		try {
			if(pakStream != null){
				pakStream.close();
				pakStream = null;
			}

		} catch (Exception e) {
			
		}
        System.gc();

	}

	public static void openPak(int pak_id) {

		if (currentPak != -1) {
			clearPak();
		}
		// A missing pak file gives a null stream; the first read below then throws and is caught,
		// and currentPak stays -1.
		pakStream = new DataInputStream(Game.instance.getClass().getResourceAsStream(
				"/" + pak_id + ".pak"));
		try {
			// A pak holds a short entry count, then an int hash, an int offset and an int length
			// per entry, then the entry bytes back to back in table order.
			short ids_count = pakStream.readShort();
			int[] value_offset = new int[ids_count];
			int[] value_length = new int[ids_count];
			pakIds = new int[ids_count];
			for (int i = 0; i < ids_count; i++) {
				pakIds[i] = pakStream.readInt();
				//读取4字节整数(32位)的有符号整数
				value_offset[i] = pakStream.readInt();
				value_length[i] = pakStream.readInt();
			}
			pakEntries = new byte[ids_count][];
			for (int i = 0; i < ids_count; i++) {
				pakEntries[i] = new byte[value_length[i]];
				// readFully either fills the entry completely or throws, and a throw leaves
				// currentPak unset.
				pakStream.readFully(pakEntries[i]);
			}
			pakStream.close();
			// Set only once the whole pak is read, so a failed read is retried on the next lookup.
			currentPak = pak_id;

		} catch (Exception e) {

		}
	}
}
