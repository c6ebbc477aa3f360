/*
 * Runs an HTTP polling session between a MIDlet game and a server. init reads the host and a
 * "name=value" resource. runSession then loops on its calling thread: it posts all queued packets
 * as one request and dispatches the packets each response returns. Packets are built in a shared
 * buffer guarded by the midlet object and framed by writePacket with a 9-byte header; those
 * awaiting a reply are also kept in a history list so redirects and some errors can resend them.
 * handlePacket decodes replies by type and updates static fields on Game, while other threads
 * queue work through the public send methods and call wake to end the loop's wait early.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

public final class SessionClient {
    /**
     * Only index 1 is used, as the URL scheme for every POST and for error text.
     */
    private static final String[] connectionTypes = new String[]{"none", "http", "socket", "datagram"};
    /**
     * Names of the six fixed fields sendHello writes first, in this order; index 0 also supplies
     * the game key sent in the Cookie header.
     */
    private static final String[] metaKeys = new String[]{"game", "channel", "locale", "device", "version", "system"};
    private static String failureTitle = "Connection Failed";
    private static String failureHint = "Check the java connection settings on your phone.";
    private static MIDlet midlet;
    private static String host;
    private static String gameKey;
    private static short port;
    private static String sessionPath = "/session";
    private static int userId;
    private static int pollDelay;
    /**
     * Sequence of the last request whose reply was matched in history; further replies with this
     * sequence still pass the filter in handlePacket after the history entry is gone.
     */
    private static byte matchedSequence;
    /**
     * Per-session request counter, incremented before each use; as a byte it wraps from 127 to
     * -128.
     */
    private static byte sequence;
    /**
     * Set by runSession and cleared by a type 25 reply or error 2001; beginPacket refuses to build
     * packets while it is false.
     */
    private static boolean running;
    /**
     * Writer over buffer; both are replaced by every beginPacket, so a payload must be copied out
     * with toByteArray before the next beginPacket call.
     */
    private static DataOutputStream out;
    /**
     * Thread that ran runSession; it is also the monitor for wait and notify between the loop and
     * wake.
     */
    private static Thread thread;
    /**
     * Received packets with the version and length bytes stripped, so index 0 is the type and
     * index 1 the sequence.
     */
    private static Vector incoming;
    /**
     * Framed packets waiting for the next batched POST, taken in FIFO order.
     */
    private static Vector outgoing;
    /**
     * Sent requests still waiting for a reply, kept as full frames whose byte 4 is the sequence.
     */
    private static Vector history;
    private static Hashtable properties;
    private static DataInputStream in;
    private static ByteArrayOutputStream buffer;
    /**
     * Bytes of the login text from the type 20 reply, used to scramble type 29 payloads and to log
     * in again after a redirect or error 1001.
     */
    private static byte[] key;
    private static long seed;

    /**
     * Never used for instances; all state and behavior are static.
     */
    protected SessionClient() {
    }

    /**
     * Must run before runSession or getProperty, because it sets midlet (used as a lock
     * everywhere) and fills properties.
     */
    public static void init(MIDlet app) {
        try {
            host = app.getAppProperty("Glu-Host");
            if (host == null) {
                // Caught below and rethrown unchanged, so the caller sees this IOException even
                // though init declares none.
                throw new IOException("\'Glu-Host\' jad parameter is missing, disable online features.");
            }

            midlet = app;
            properties = new Hashtable();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads the "/play" resource bundled with the application class into memory.
            copyStream(app.getClass().getResourceAsStream("/play"), content);
            String text = new String(content.toByteArray());
            int start = 0;
            // Parsing stops when no newline remains, so text after the last newline is ignored; a
            // newline as the very first character gives end 0 and loads nothing.
            int end = text.indexOf("\n");

            // each line of the resource is a "name=value" pair
            while(end > 0) {
                String line = text.substring(start, end);
                int separator = line.indexOf("=");
                if (separator < 0) {
                    // The first line without '=' ends parsing; later lines are dropped even if
                    // well formed.
                    break;
                }

                String name = line.substring(0, separator).trim();
                // Example: "channel = web\n" stores "channel" -> "web" because both sides are
                // trimmed.
                String value = line.substring(separator + 1, line.length()).trim();
                properties.put(name, value);
                start = end + 1;
                end = text.indexOf("\n", start);
            }

        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Blocks until running becomes false, so it needs a dedicated thread; init must have run
     * because the loop locks on midlet.
     */
    public static void runSession(String login) {
        thread = Thread.currentThread();
        // Each session starts on port 80; a type 40 redirect may change it.
        port = 80;
        history = new Vector();
        outgoing = new Vector();
        incoming = new Vector();
        running = true;
        // Queued rather than posted, so the first loop pass sends it; it also stays in history
        // until the login reply arrives.
        sendHello(login, false);

        while(running) {
            try {
                if (outgoing.size() > 0) {
                    // The count is taken before draining and sent as the first request byte so the
                    // server knows how many frames follow.
                    int count = outgoing.size();
                    byte[] batch;
                synchronized (midlet) {
                    beginPacket();

                    // Concatenates each queued frame into one buffer; frames carry their own
                    // length, so no separator is needed.
                    for (byte[] packet = pollPacket(outgoing, true, (byte) 0, false); packet != null; packet = pollPacket(outgoing, true, (byte) 0, false)) {
                        out.write(packet);
                    }
                    batch = buffer.toByteArray();
                    out.close();
                }
                    // Posted outside the midlet lock; postPacket has its own lock, so only one
                    // HTTP exchange runs at a time.
                    postPacket(batch, count);
                } else if (userId > 0 && pollDelay > 10) {
                    try {
                        // Keep-alive poll sent at once and never put in history, so the server can
                        // deliver pending packets after login once it has set a poll delay.
                        writePacket((byte) 24, null, ++sequence, true);
                    } catch (IOException ex) {
                        reportError(ex.getClass().getName() + ": " + ex.getMessage());
                    }
                }

                // Replies are handled on this thread, so handlers may queue new packets that the
                // next pass will send.
                byte[] received = pollPacket(incoming, true, (byte) 0, false);

                while(received != null) {
                    handlePacket(received);
                    received = pollPacket(incoming, true, (byte) 0, false);
                }

                if (outgoing.size() <= 0) {
                    try {
                        synchronized(thread) {
                            // A delay under 10 ms means wait until wake is called; otherwise the
                            // wait doubles as the poll interval set by a type 24 reply.
                            if (pollDelay < 10) {
                                thread.wait();
                            } else {
                                thread.wait(pollDelay);
                            }
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            } catch (IOException ex) {
                // A failed exchange is reported and the loop continues, so a queued batch that
                // could not be posted is not retried automatically.
                reportError(ex.getClass().getName() + ": " + ex.getMessage());
            }
        }

    }

    /**
     * Reports a failed exchange through Game's connection-error screen with code 1.
     */
    private static void reportError(String detail) {
        String title = failureTitle;
        String message = failureHint + " (" + connectionTypes[1] + "://" + host + ":" + port + sessionPath + ", " + detail + ")";
        Game.showConnectionError(1);
    }

    /**
     * Reads one frame after the version byte: the length short counts only the payload, so 6
     * header bytes (type, sequence, user id) are added. Example: length 10 gives a 16-byte array
     * starting at the type byte.
     */
    private static byte[] readPacket(DataInputStream input) throws IOException {
        input.readByte();
        int length = input.readShort() + 6;
        byte[] packet = new byte[length];

        input.readFully(packet);

        return packet;
    }

    /**
     * Copies in 1 KB chunks until end of stream and closes the source but not the target.
     */
    private static void copyStream(InputStream source, OutputStream target) throws IOException {
        byte[] chunk = new byte[1024];
        int read = source.read(chunk);

        while(read >= 0) {
            target.write(chunk, 0, read);
            read = source.read(chunk);
        }

        source.close();
    }

    /**
     * Returns null for names absent from the "/play" resource.
     */
    public static String getProperty(String name) {
        return (String)properties.get(name);
    }

    private static void sendHello(String login, boolean immediate) {
        try {
            synchronized (midlet) {
                // Matches what follows: 6 fixed fields plus properties.size() - 3 meta fields.
                // Example: 5 properties give 8 fields, 6 fixed and 2 meta.
                short fieldCount = (short)(properties.size() + 3);
                short packetKind = 2;
                beginPacket();
                // The payload begins with kind 2 and the login, and it goes out as a type 20
                // frame.
                out.writeShort(packetKind);
                out.writeUTF(login);
                out.writeShort(fieldCount);
                gameKey = getProperty(metaKeys[0]);
                writeField(metaKeys[0], gameKey);
                writeField(metaKeys[1], getProperty(metaKeys[1]));
                writeField(metaKeys[2], getProperty(metaKeys[2]));
                writeField(metaKeys[3], "nokia_6600");
                writeField(metaKeys[4], midlet.getAppProperty("MIDlet-Version"));
                writeField(metaKeys[5], System.getProperty("microedition.platform"));

                for(int index = 0; index < properties.size() - 3; ++index) {
                    String metaName;
                    // Looks up "meta-1", "meta-2" and so on in the resource; each found name is
                    // sent with its value from the application properties.
                    if ((metaName = getProperty("meta-" + (index + 1))) == null) {
                        // A missing meta name still writes an empty pair, so the declared field
                        // count stays correct.
                        writeField("", "");
                    } else {
                        writeField(metaName, midlet.getAppProperty(metaName));
                    }
                }

                sendPacket((byte) 20, immediate);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }

    }

    /**
     * Queues a type 25 request and wakes the loop; running is cleared only when the server's type
     * 25 reply is handled.
     */
    public static void disconnect() throws IOException {
        if (running) {
            writePacket((byte)25, null, ++sequence, false);
            wake();
        }

    }

    /**
     * Requeues each unanswered request without removing it from history, so a later reply can
     * still be matched, then wakes the loop to send them.
     */
    private static void resendHistory() {
        int count = history.size();

        for(int index = 0; index < count; ++index) {
            queuePacket((byte[])history.elementAt(index), false);
        }

        wake();
    }

    /**
     * Removes the newest unanswered request with this sequence and records the sequence so later
     * replies with it pass the filter.
     */
    private static boolean takeMatching(byte seq) {
        byte[] packet = pollPacket(history, true, seq, true);
        if (packet != null) {
            matchedSequence = seq;
            return true;
        } else {
            return false;
        }
    }

    /**
     * With matchSequence false it takes the oldest element and ignores seq; with it true it looks
     * for a full frame whose byte 4 equals seq, newest first.
     */
    private static byte[] pollPacket(Vector queue, boolean remove, byte seq, boolean matchSequence) {
        if (matchSequence) {
            int index = queue.size();
            byte[] packet = null;

            // search from the newest packet for the given sequence number
            while(true) {
                --index;
                if (index < 0) {
                    packet = null;
                    break;
                }

                packet = (byte[])queue.elementAt(index);
                if (seq == packet[4]) {
                    break;
                }
            }

            queue.removeElement(packet);
            return packet;
        } else if (queue.size() > 0) {
            byte[] packet = (byte[])queue.firstElement();
            queue.removeElement(packet);
            return packet;
        } else {
            return null;
        }
    }

    /**
     * Lets other threads end the loop's wait early after queuing work; runSession must have set
     * thread first.
     */
    public static void wake() {
        synchronized(thread) {
            thread.notify();
        }

    }

    /**
     * Starts a new payload; checking running here makes every send fail with IOException before
     * runSession starts or after the session ends.
     */
    private static void beginPacket() throws IOException {
        if (!running) {
            throw new IOException("Client not running.");
        } else {
            synchronized(midlet) {
                buffer = new ByteArrayOutputStream();
                out = new DataOutputStream(buffer);
            }
        }
    }

    /**
     * Frames whatever was written since the last beginPacket under the next sequence number; the
     * payload is copied before writePacket replaces the buffer.
     */
    private static byte sendPacket(byte type, boolean immediate) throws IOException {
        byte[] payload = buffer.toByteArray();
        out.close();
        return writePacket(type, payload, ++sequence, immediate);
    }

    /**
     * Builds the frame: version byte 1, payload length, type, sequence, user id, then the payload.
     * Example: a 10-byte payload makes a 19-byte frame with length field 10.
     */
    private static byte writePacket(byte type, byte[] payload, byte seq, boolean immediate) throws IOException {
        byte[] packet;
        synchronized (midlet) {
            beginPacket();
            int length = 0;
            if (payload != null) {
                length += payload.length;
            }

            out.writeByte(1);
            out.writeShort(length);
            out.writeByte(type);
            out.writeByte(seq);
            out.writeInt(userId);
            if (payload != null) {
                // Type 29 payloads are scrambled in place, so the caller's array is changed too;
                // key must already be set by a login reply.
                if (type == 29) {
                    // upload payloads are scrambled with a 48-bit linear congruential stream mixed with the key
                    long state = seed + userId + seq;

                    for(int index = 0; index < payload.length; ++index) {
                        state = state * 25214903917L + 17L & 281474976710655L;
                        // Each byte is XORed with a key byte, cycling through the key, and with
                        // the low 8 bits of the stream state.
                        payload[index] = (byte)(payload[index] ^ (key[index % key.length] ^ state));
                    }
                }

                out.write(payload);
            }

            packet = buffer.toByteArray();
            out.close();
        }
        queuePacket(packet, immediate);
        // Keep-alive polls (24), redirect acknowledgements (19), errors (50), type 48 and
        // immediate sends get no reply to wait for, so they are not kept for resending.
        if (type != 24 && type != 19 && type != 50 && type != 48 && !immediate) {
            history.addElement(packet);
        }

        return seq;
    }

    private static void queuePacket(byte[] packet, boolean immediate) {
        if (immediate) {
            postPacket(packet, 1);
        } else {
            outgoing.addElement(packet);
        }

    }

    /**
     * Synchronized on the class, so immediate sends from handlers and batched sends never overlap.
     */
    private static synchronized void postPacket(byte[] data, int count) {
        try {
            HttpConnection connection;
            (connection = (HttpConnection)Connector.open(connectionTypes[1] + "://" + host + ":" + port + sessionPath)).setRequestMethod("POST");
            connection.setRequestProperty("Content-Length", Integer.toString(data.length));
            connection.setRequestProperty("Connection", "Keep-Alive");
            if (userId > 0) {
                // After login the server identifies the user by cookie as well as by the user id
                // in each frame.
                connection.setRequestProperty("Cookie", "user=" + String.valueOf(userId) + "; game=" + gameKey);
            }

            DataOutputStream request;
            (request = connection.openDataOutputStream()).writeByte(count);
            request.write(data);
            int responseCode;
            if ((responseCode = connection.getResponseCode()) == 200) {
                in = connection.openDataInputStream();
                // The response begins with a frame count; each frame is queued for the loop to
                // handle.
                for(byte remaining = in.readByte(); remaining > 0; --remaining) {
                    incoming.addElement(readPacket(in));
                }
            } else {
                ByteArrayOutputStream errorBody = new ByteArrayOutputStream();
                DataOutputStream errorOut = new DataOutputStream(errorBody);
                InputStream errorStream = connection.openInputStream();
                copyStream(errorStream, errorOut);
                // A non-200 response is reported with its status code and body text, and nothing
                // is queued.
                reportError(responseCode + ", " + new String(errorBody.toByteArray()));
            }

            if (in != null) {
                in.close();
            }
            request.close();
            connection.close();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }

    }

    /**
     * Both strings use the DataOutput modified-UTF-8 format with a 2-byte length prefix.
     */
    private static void writeField(String name, String value) throws IOException {
        out.writeUTF(name);
        out.writeUTF(value);
    }

    /**
     * Queued in order but never stored in history, since errors get no reply.
     */
    private static byte sendError(short code, String title, String detail) throws IOException {
        byte type = 50;
        synchronized (midlet) {
            beginPacket();
            out.writeShort(code);
            out.writeUTF(title);
            out.writeUTF(detail);
            return sendPacket(type, false);
        }
    }

    /**
     * Uses the caller's sequence and does not increment sequence, so the frame can answer a
     * specific server request.
     */
    public static byte sendLongPacket(byte seq, long value) throws IOException {
        final byte type = 43;
        synchronized (midlet) {
            beginPacket();
            out.writeLong(value);
            byte[] payload = buffer.toByteArray();
            out.close();
            return writePacket(type, payload, seq, false);
        }
    }

    /**
     * Payload order is scope, table, an int, a short, a byte, a boolean, two ints, filter and a
     * long; it is kept in history so the ranking reply (type 30) with the same sequence is
     * accepted.
     */
    public static byte sendCreate(String scope, String table, int offset, short count, byte mode, boolean flag, int from, int to, String filter, long since) throws IOException {
        final byte type = 30;
        synchronized (midlet) {
            beginPacket();
            out.writeUTF(scope);
            out.writeUTF(table);
            out.writeInt(0);
            out.writeShort(10);
            out.writeByte(1);
            out.writeBoolean(true);
            out.writeInt(0);
            out.writeInt(0);
            out.writeUTF(filter);
            out.writeLong(0L);
            return sendPacket(type, false);
        }
    }

    /**
     * Sends the name as a type 21 request kept in history until its reply arrives.
     */
    public static byte sendNameRequest(String name) throws IOException {
        byte type = 21;
        synchronized (midlet) {
            beginPacket();
            out.writeUTF(name);
            return sendPacket(type, false);
        }
    }

    /**
     * Starts a fresh payload and leaves it in the shared buffer; nothing is queued until a later
     * sendPacket call such as commitUpload.
     */
    public static void sendRecord(String name, String table, long value, short count) throws IOException {
        beginPacket();
        out.writeUTF(name);
        out.writeUTF(table);
        out.writeLong(value);
        out.writeShort(1);
    }

    /**
     * Appends to the current payload; null and empty arrays are both written as length 0 with no
     * bytes.
     */
    public static void writeBytesField(String name, byte[] value) throws IOException {
        out.writeUTF(name);
        if (value != null && value.length > 0) {
            out.writeInt(value.length);
            out.write(value);
        } else {
            out.writeInt(0);
        }

    }

    /**
     * Frames the payload already in the shared buffer as type 29, which writePacket scrambles
     * before queuing.
     */
    public static byte commitUpload() throws IOException {
        System.out.println("commitUpload");
        return sendPacket((byte) 29, false);
    }

    private static void handlePacket(byte[] data) {
        try {
            // Parses a stripped frame: type at index 0, then sequence and user id, then the
            // payload.
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
            stream.readByte();
            byte seq = stream.readByte();
            int user = stream.readInt();
            // only redirects, errors and replies to a pending request are handled
            if (data[0] != 50 && data[0] != 40 && !takeMatching(seq) && seq != matchedSequence) {
                return;
            }

            byte mode;
            String text;
            switch(data[0]) {
                case 19:
                    mode = stream.readByte();
                    // Acted on only for mode 6 and only when the previous state was not 4.
                    if (Game.previousState != 4 && mode == 6) {
                        Game.handleServerNotice();
                    }
                    break;
                case 20:
                    text = stream.readUTF();
                    stream.readUTF();
                    stream.readInt();
                    long seedValue = stream.readLong();
                    // The reply's text becomes both the scrambling key and the login used to log
                    // in again; the user id comes from the frame header.
                    key = text.getBytes();
                    userId = user;
                    seed = seedValue;
                    if (!Game.account.loggedIn) {
                        Game.account.loggedIn = true;
                        Game.account.login = text;
                        Game.setOnlineStatus(1);
                    }

                    // What follows login depends on Game.onlineState: 4 commits a pending upload,
                    // 6 only wakes the loop, 7 checks billing, 5 requests rankings and any other
                    // state completes login.
                    if (Game.onlineState == 4 || Game.onlineState == 6 || Game.onlineState == 7) {
                        if (Game.onlineState == 4) {
                            try {
                                commitUpload();
                                wake();
                            } catch (Exception ignored) {
                            }
                            break;
                        }

                        if (Game.onlineState == 6) {
                            try {
                                wake();
                            } catch (Exception ignored) {
                            }
                            break;
                        }

                        try {
                            String billing;
                            if ((billing = getProperty("billing")) != null) {
                                // Billing "1" sends a type 60 request for "PLAY"; any other value
                                // sets billingStatus to 100, and no billing property does neither.
                                if (billing.equals("1")) {
                                    String product = "PLAY";
                                    beginPacket();
                                    out.writeUTF(product);
                                    sendPacket((byte) 60, false);
                                    wake();
                                    break;
                                }

                                Game.billingStatus = 100;
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (Game.onlineState == 5) {
                            try {
                                Game.rankingNames.removeAllElements();
                                Game.rankingScores.removeAllElements();
                                String scope;
                                if ((scope = Game.getSetting("Glu-Scope")) == null) {
                                    scope = "DEFAULT";
                                }

                                // Both ranking lists are cleared first so the type 30 reply to
                                // this request fills them from empty.
                                sendCreate(scope, "profile", 0, (short)10, (byte)1, true, 0, 0, "", 0L);
                                wake();
                            } catch (Exception ignored) {
                            }
                            break;
                        }

                        Game.onLoginComplete();
                    }
                    break;
                case 24:
                    // Sets the interval runSession uses for polling and waiting; values above 10
                    // also enable keep-alive polls once logged in.
                    pollDelay = stream.readInt();
                    break;
                case 25:
                    stream.readByte();
                    stream.readInt();
                    stream.readInt();
                    // Ends runSession's loop after the current pass.
                    running = false;
                    break;
                case 28:
                    stream.readLong();
                    short entryCount = stream.readShort();

                    // Entries are checked in order, so a later matching entry overrides accessMode
                    // set by an earlier one; a non-numeric value for the checked kinds throws and
                    // ends handling.
                    for(int entry = 0; entry < entryCount; ++entry) {
                        byte first = stream.readByte();
                        byte second = stream.readByte();
                        byte kind = stream.readByte();
                        String value = stream.readUTF();
                        if (first == 1 && second == 1 && kind == 4) {
                            Integer.parseInt(value);
                            Game.accessMode = 1;
                        }

                        if (first == 2 && second == 2 && kind == 4) {
                            Integer.parseInt(value);
                            Game.accessMode = 1;
                        }

                        if (first == 1 && second == 2 && kind == 4) {
                            Integer.parseInt(value);
                            Game.accessMode = 0;
                        }

                        if (first == 2 && second == 2 && kind == 1) {
                            Long.parseLong(value);
                            Game.accessMode = 2;
                        }

                        if (first == 2 && second == 0 && kind == 3) {
                            Game.accessMode = 3;
                        }
                    }
                    break;
                case 29:
                    Game.uploadResult = stream.readInt();
                    Game.onUploadCommitted();
                    break;
                case 30:
                    stream.readUTF();
                    stream.readUTF();
                    short rowCount = stream.readShort();

                    // Each row adds two entries to rankingNames, the name then the score cut to
                    // int, and each extra column adds one entry to rankingScores. Example: in
                    // state 5, rank 3 and name "ann" give "3. ann".
                    for(int row = 0; row < rowCount; ++row) {
                        int rank = stream.readInt();
                        stream.readInt();
                        String name = stream.readUTF();
                        long score = stream.readLong();
                        short valueCount = stream.readShort();
                        if (Game.onlineState == 5) {
                            Game.rankingNames.addElement(rank + ". " + name);
                        } else {
                            Game.rankingNames.addElement(name);
                        }

                        Game.rankingNames.addElement("" + (int)score);

                        for(int column = 0; column < valueCount; ++column) {
                            stream.readUTF();
                            long extra = stream.readLong();
                            Game.rankingScores.addElement("" + extra);
                        }
                    }

                    Game.onRankingsLoaded();
                    break;
                case 32:
                    int blobLength = stream.readInt();
                    // The blob is read and not used; only the state change below has effect.
                    byte[] blob = new byte[blobLength];
                    if (blob.length > 0) {
                        stream.readFully(blob);
                    }

                    if (Game.onlineState == 1) {
                        Game.setOnlineStatus(0);
                        Game.onlineState = 3;
                    }
                    break;
                case 40:
                    mode = stream.readByte();
                    String newHost = stream.readUTF();
                    short newPort = stream.readShort();
                    text = stream.readUTF();
                    byte reply = 40;
                    // The acknowledgement goes out immediately to the old address, because host,
                    // port and path change only after it is sent.
                    synchronized (midlet) {
                        beginPacket();
                        out.writeByte(reply);
                        sendPacket((byte) 19, true);
                    }
                    host = newHost;
                    port = newPort;
                    sessionPath = text;
                    // Mode 1 drops unanswered requests, mode 2 resends them, and mode 3 logs in
                    // again at the new address.
                    switch(mode) {
                        case 1:
                            history.removeAllElements();
                            break;
                        case 2:
                            resendHistory();
                            break;
                        case 3:
                            // no login reply yet: its hello is still in the history
                            if (key == null) {
                                resendHistory();
                                break;
                            }
                            history.removeAllElements();
                            sendHello(new String(key), true);
                    }
                    break;
                case 42:
                    String url = stream.readUTF();
                    String method = stream.readUTF();
                    boolean withBody = stream.readBoolean();
                    // The forwarded request body; its length comes from the packet and may be 0.
                    byte[] body = new byte[stream.readInt()];
                    if (body.length > 0) {
                        stream.readFully(body);
                    }

                    try {
                        HttpConnection connection;
                        (connection = (HttpConnection)Connector.open(url)).setRequestMethod(method);
                        short propertyCount = stream.readShort();

                        for(int property = 0; property < propertyCount; ++property) {
                            connection.setRequestProperty(stream.readUTF(), stream.readUTF());
                        }

                        DataOutputStream request;
                        (request = connection.openDataOutputStream()).write(body);
                        request.close();
                        ByteArrayOutputStream response = new ByteArrayOutputStream();
                        DataOutputStream responseOut;
                        (responseOut = new DataOutputStream(response)).writeShort((short)connection.getResponseCode());
                        int contentLength = 0;
                        if (withBody) {
                            // The body length is taken only when the server asked for the body;
                            // otherwise 0 is sent and no body is read.
                            contentLength = (int)connection.getLength();
                        }

                        int headerCount;
                        // Counts headers until both key and value at an index are null.
                        for(headerCount = 0; connection.getHeaderFieldKey(headerCount) != null || connection.getHeaderField(headerCount) != null; ++headerCount) {
                        }

                        responseOut.writeInt(contentLength);
                        if (contentLength > 0) {
                            copyStream(connection.openInputStream(), responseOut);
                        }

                        responseOut.writeShort(headerCount);

                        for(int header = 0; header < headerCount; ++header) {
                            String headerKey = connection.getHeaderFieldKey(header);
                            String headerValue = connection.getHeaderField(header);
                            responseOut.writeUTF(headerKey == null ? "" : headerKey);
                            responseOut.writeUTF(headerValue == null ? "" : headerValue);
                        }

                        // The response goes back at once under the request's sequence so the
                        // server can pair it with the forward request.
                        writePacket((byte)42, response.toByteArray(), seq, true);
                        responseOut.close();
                        connection.close();
                    } catch (Exception ex) {
                        // Any failure while forwarding is returned as error 4003 instead of the
                        // response.
                        sendError((short)4003, "Forward Failure", ex.getClass().getName() + ": " + ex.getMessage());
                    }
                    break;
                case 43:
                    mode = stream.readByte();
                    stream.readUTF();
                    String message = stream.readUTF();
                    byte[] attachment = new byte[stream.readInt()];
                    if (attachment.length > 0) {
                        stream.readFully(attachment);
                    }

                    short itemCount = stream.readShort();
                    Game.catalogMessage = message;
                    // In state 0 the catalog replaces the item arrays and the items are added
                    // below; in other states the same fields are read and discarded.
                    if (Game.onlineState == 0) {
                        if (itemCount != 0) {
                            Game.itemNames = new String[itemCount];
                            Game.itemValues = new long[itemCount];
                        }
                    } else {
                        if (mode == 0 && Game.accessMode == 0) {
                            Game.previousState = Game.onlineState;
                            Game.onlineState = 2;
                        }

                        if (mode == 1) {
                            // Records the current state as previousState; if it was 1, a type 61
                            // request is sent before switching to state 2.
                            if ((Game.previousState = Game.onlineState) == 1) {
                                try {
                                    sendPacket((byte) 61, false);
                                    wake();
                                } catch (Exception ignored) {
                                }
                            }

                            Game.onlineState = 2;
                        }
                    }

                    // Each item must still be read even when unused so the stream stays aligned
                    // for the next fields.
                    for(int item = 0; item < itemCount; ++item) {
                        long itemValue = stream.readLong();
                        String itemName = stream.readUTF();
                        attachment = new byte[stream.readInt()];
                        if (attachment.length > 0) {
                            stream.readFully(attachment);
                        }

                        if (Game.onlineState == 0) {
                            Game.addItem(itemName, itemValue);
                        }
                    }

                    // States 0, 2, 4 and 6 record the catalog sequence; state 0 also moves to 2
                    // and shows screen 0.
                    switch(Game.onlineState) {
                        case 0:
                            Game.catalogSequence = seq;
                            Game.onlineState = 2;
                            Game.showScreen(0);
                            break;
                        case 1:
                        case 3:
                        case 5:
                        default:
                            break;
                        case 2:
                        case 4:
                        case 6:
                            Game.catalogSequence = seq;
                    }
                    break;
                case 44:
                    stream.readByte();
                    break;
                case 45:
                    stream.readLong();
                    break;
                case 46:
                    stream.readLong();
                    break;
                case 47:
                    stream.readUTF();
                    break;
                case 48:
                    break;
                case 50:
                    short code = stream.readShort();
                    stream.readUTF();
                    stream.readUTF();
                    // Error 1001 logs in again if a key is known and resends every unanswered
                    // request; other codes drop the matching request and show the connection
                    // error.
                    if (code == 1001) {
                        if (key != null) {
                            sendHello(new String(key), true);
                        }
                        resendHistory();
                    } else {
                        takeMatching(seq);
                        if (code == 2001) {
                            // Error 2001 also stops the session loop.
                            running = false;
                        }

                        Game.showConnectionError(1);
                    }
                    break;
                default:
                    try {
                        // Unknown types are answered with error 4002 naming the type byte.
                        sendError((short)4002, "Game Failure", "Protocol Not Found. (" + data[0] + ")");
                    } catch (IOException ignored) {
                    }
            }

            stream.close();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }

    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates as is; callers write throw
        // rethrow(ex) so the compiler treats the statement as never completing.
        throw (T) thrown;
    }
}
