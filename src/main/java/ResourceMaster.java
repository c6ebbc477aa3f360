/*
 * Loads binary resources from the jar by integer ID, whose upper 16 bits select a source and whose
 * lower 16 bits select an entry. Source 0 means a standalone "<entry>.res" file, read with its
 * 4-byte header skipped and kept in a cache. Any other source names a ".pak" archive that initPak
 * reads wholly into memory, serving entries by index. Only one pak is held at a time, and
 * requesting another closes the current one. Names resolve to IDs through the current pak's hash
 * list or through the ref.bin table.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class ResourceMaster
{
    private final static boolean STORE_HASH_ID = true;
    private final static boolean PRELOAD_PAK_CONTENT = true;
    private static DataInputStream dis;
    private static int[] fileHashList;
    private static int[] fileOffset;
    private static int[] fileLength;
    private static byte[][] fileBytes;
    private static int disPosition;
    private static int currentPak = -1;
    /**
     * Holds only source-0 resources, keyed by the full ID; pak entries are served from fileBytes.
     */
    private static Hashtable resourceCache;
    // File name reference
    private static int[] fileRef;
    private static boolean fileRefInit = false;

    public static byte[] getResource(int resourceID)
    {
        if (resourceID == -1)
            return null;
        
        if (resourceCache == null)
        	resourceCache = new Hashtable();

        byte[] returnArray = (byte[])resourceCache.get(new Integer(resourceID));
        if (returnArray != null)
        	return returnArray;
        // Example: 0x00030005 gives fileID 5 and fileTypeID 3, meaning entry 5 of 3.pak.
        int fileID = resourceID & 0xFFFF;
        int fileTypeID = resourceID >> 16 & 0xFFFF;
        returnArray = null;

        try
        {
        	// Type 0 is a single resource file in the jar
        	if (fileTypeID == 0)
        	{
        		returnArray = getResourceFromJar(fileID + ".res", true);
        		// If the jar read failed, returnArray is null and Hashtable.put throws, so the
        		// catch returns null uncached.
        		resourceCache.put(new Integer(resourceID), returnArray);
        		return returnArray;
        	}
            // Check if we need to load a new pak
            if (currentPak != fileTypeID)
            {
                initPak(fileTypeID);
            }
            
            // A fileID beyond the pak's entry count throws, and the catch returns null.
            return fileBytes[fileID];
        }
        catch (Exception e)
        {
            return returnArray;
        }
    }

    public static byte[] getResource(String filename)
    {
        byte[] b = null;
        // Matches String.hashCode against the current pak only; with no pak loaded this yields -1
        // and the method returns null.
        int ID = getIDFromHash(filename.hashCode());

        if (ID != -1)
            return getResource(ID);

        return b;
    }
    
    public static InputStream getResourceAsStream(String name)
    {
    	try
    	{
    		InputStream iStream = Engine.parent.getClass().getResourceAsStream("/"+name);
    		// Same 4-byte header skip as source-0 files; a missing file gives a null stream, which
    		// throws and falls through to the pak lookup.
    		iStream.skip(4); // skip header
    		return iStream;
    	}
    	catch (Exception e)
    	{   		
    	}
    	try
    	{
    		return new ByteArrayInputStream(getResource(name));
    	}
    	catch (Exception e)
    	{   		
    	}
    	return null;
    }
    
    public static int getIDFromHash(int matchHash)
    {
        if (currentPak == -1)
            return -1;

        for (int f = 0; f < fileHashList.length; f++)
        {
            if (fileHashList[f] == matchHash)
                return (currentPak << 16 ) | f ;
        }

        return -1;
    } // End of getIDFromHash method
    
    public static int getIDFromRef(int hash)
    {
    	
    	
    	if (!fileRefInit)
    	{
    		try
    		{
    			InputStream is = Engine.parent.getClass().getResourceAsStream("/ref.bin");
    			DataInputStream dis = new DataInputStream(is);
    			int numFiles = dis.readInt();
    			// Stored as pairs: each even index holds a hash, the following odd index its ID.
    			fileRef = new int[numFiles << 1];

    			for (int i = 0; i < numFiles; i++)
    			{
    				fileRef[i << 1] = dis.readInt();
                    fileRef[(i << 1) + 1] = dis.readInt();
    			}
    			dis.close();
    			fileRefInit = true;
    		}
    		catch (Exception e)
    		{
    			// fileRefInit stays false here, so the next call tries reading ref.bin again.
    			return -1;
    		}
    	}
    	
    	for (int h = 0; h < fileRef.length; h += 2)
    	{
    		if (hash == fileRef[h])
    			return fileRef[h + 1];
    	}
    	
    	return -1;	
    }
    
    public static boolean isCached(int fileID)
    {
    	return resourceCache.containsKey(new Integer(fileID));
    }
    
    public static byte[] getResourceFromJar(String name)
	{
	    return getResourceFromJar(name, false);
	}
    
    public static byte[] getResourceFromJar(String name, boolean skip)
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int s;
			InputStream iStream = null;
			
				iStream = Engine.parent.getClass().getResourceAsStream("/"+name);
			// Skip header
			if (skip)
			{
			    iStream.skip(4);
			}
			// Copies one byte at a time until end of stream.
			while ((s = iStream.read()) != -1)
				baos.write(s);

			iStream.close();
			return baos.toByteArray();
		}
		catch (Exception e)
		{
			return null;
		}
	}
    
    public static void closeResource()
    {
    	// Resetting to -1 forces the next pak request to reload through initPak.
    	currentPak = -1;
    	fileOffset = null;
        fileLength = null;
        fileHashList = null;
        fileBytes = null;
    	try
    	{
    		if (dis != null)
    		{
    			dis.close();
    			dis = null;
    		}
    	}
    	catch (Exception e)
    	{
    	}
    }
    
    public static void initPak(int fileTypeID)
    {
        if (currentPak != -1)
            closeResource();
        // Set before reading, so a failed read leaves this pak marked current and later requests
        // for it are not retried; they get null from getResource's catch.
        currentPak = fileTypeID;

        dis = new DataInputStream(
        Engine.parent.getClass().getResourceAsStream("/" + fileTypeID + ".pak"));

        try
        {
            // Now read the header offsets to file
            short numOfFiles = dis.readShort();

            fileOffset = new int[numOfFiles];
            fileLength = new int[numOfFiles];

            if (STORE_HASH_ID)
            {
                fileHashList = new int[numOfFiles];
            }

            for (int f = 0; f < numOfFiles; f++)
            {
                if (STORE_HASH_ID)
                {
                    fileHashList[f] = dis.readInt();
                }
                fileOffset[f] = dis.readInt();
                fileLength[f] = dis.readInt();
            }
            if (PRELOAD_PAK_CONTENT)
            {
                fileBytes = new byte[numOfFiles][];
                for (int fi = 0; fi < numOfFiles; fi++)
                {
                    fileBytes[fi] = new byte[fileLength[fi]];
                    // Entries are read back to back in header order, so the stored offsets are not
                    // consulted.
                    dis.readFully(fileBytes[fi]);
                }
                fileOffset = fileLength = null;

                dis.close();

                return;
            }

            disPosition = 0;
        }
        catch (Exception e)
        {
        }
    }
}
