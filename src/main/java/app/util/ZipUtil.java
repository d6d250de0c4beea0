/*
 * Writes and reads zip archives entirely in memory. zipFilesWithPassword writes each local entry
 * and collects its central directory record in a side buffer, then appends that buffer and the end
 * record. unzipFile finds the end record, walks the central directory and reaches each entry's
 * data through its local header. Both directions use keys() for the cipher and the little-endian
 * helpers for every field; only deflated (8) and stored (0) entries are read.
 */
package app.util;

import app.crypto.zip.ZipCryptoKeys;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Password zips for sync data, in the standard zip format with traditional PKWARE (ZipCrypto)
 * encryption: each entry is deflated, then encrypted with the password's keys behind a 12-byte
 * header whose last byte is the top byte of the entry's CRC-32.
 */
public final class ZipUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ZipUtil() {
    }

    public static void zipFileWithPassword(File file, String zipPath, String password) throws IOException {
        zipFilesWithPassword(Collections.singletonList(file), zipPath, password);
    }

    /** Packs the given files (folders are skipped) into zipPath, which is replaced. */
    public static void zipFilesWithPassword(List<File> files, String zipPath, String password) throws IOException {
        ByteArrayOutputStream central = new ByteArrayOutputStream();
        DataOutputStream cd = new DataOutputStream(central);
        // count feeds the end record, so skipped folders are not counted.
        int count = 0;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(zipPath))) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                byte[] plain = readFile(file);
                CRC32 crc = new CRC32();
                crc.update(plain);
                // The cast keeps the low 32 bits, which hold the whole CRC, for the int fields.
                int crcValue = (int) crc.getValue();
                byte[] header = new byte[12];
                // Random header bytes make the cipher stream differ for each entry; byte 11 is
                // replaced by the CRC's top byte, which unzipFile checks to spot a wrong password.
                RANDOM.nextBytes(header);
                header[11] = (byte) (crcValue >>> 24);
                // The header is placed ahead of the deflated data and encrypted with it, so the
                // stored size is 12 bytes more than the deflated length.
                byte[] data = concat(header, deflate(plain));
                // Keys are made anew for each entry because each encrypted stream starts from the
                // password's initial state.
                ZipCryptoKeys keys = keys(password);
                for (int i = 0; i < data.length; i++) {
                    byte p = data[i];
                    // The key byte is taken before the keys are updated with the plain byte;
                    // unzipFile must keep this same order, or every byte after the first decrypts
                    // wrong.
                    data[i] = (byte) (p ^ keys.nextKeyByte());
                    keys.updateKeys(p);
                }
                byte[] name = file.getName().getBytes(StandardCharsets.UTF_8);
                int[] dos = dosTime(file.lastModified());
                // The number of bytes written so far is where this local header starts, and the
                // central record stores it as the entry's offset.
                int offset = out.size();
                writeInt(out, 0x04034b50);
                writeEntryFields(out, dos, crcValue, data.length, plain.length, name.length);
                writeShort(out, 0);
                out.write(name);
                out.write(data);
                // The central directory record starts with its signature and the version made by,
                // then repeats the local header's fields.
                writeInt(cd, 0x02014b50);
                writeShort(cd, 20);
                writeEntryFields(cd, dos, crcValue, data.length, plain.length, name.length);
                // Extra length, comment length, disk number start and internal attributes are all
                // 0, followed by external attributes 0 and the local header's offset.
                writeShort(cd, 0);
                writeShort(cd, 0);
                writeShort(cd, 0);
                writeShort(cd, 0);
                writeInt(cd, 0);
                writeInt(cd, offset);
                cd.write(name);
                count++;
            }
            // The central directory starts right after the last entry's data; its offset and size
            // go into the end record.
            int cdOffset = out.size();
            out.write(central.toByteArray());
            writeInt(out, 0x06054b50);
            // Disk numbers are 0, entries on this disk and in total are both count, then come the
            // directory's size and offset and a comment length of 0.
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, count);
            writeShort(out, count);
            writeInt(out, central.size());
            writeInt(out, cdOffset);
            writeShort(out, 0);
        }
    }

    /**
     * Unpacks every entry of zipPath into destDir, decrypting entries that are encrypted. A wrong
     * password, a damaged entry or an entry naming a place outside destDir throws.
     */
    public static void unzipFile(String zipPath, String destDir, String password) throws IOException {
        byte[] zip = readFile(new File(zipPath));
        // The end record is at least 22 bytes, and scanning back from there finds it even when a
        // comment follows it.
        int end = zip.length - 22;
        while (end >= 0 && u32(zip, end) != 0x06054b50) {
            end--;
        }
        if (end < 0) {
            throw new IOException("not a zip file: " + zipPath);
        }
        File dest = new File(destDir);
        String destPath = dest.getCanonicalPath() + File.separator;
        // Bytes 10 and 16 of the end record hold the total entry count and the central directory's
        // offset.
        int count = u16(zip, end + 10);
        int pos = (int) u32(zip, end + 16);
        for (int n = 0; n < count; n++) {
            if (u32(zip, pos) != 0x02014b50) {
                throw new IOException("damaged zip directory: " + zipPath);
            }
            int flags = u16(zip, pos + 8);
            int method = u16(zip, pos + 10);
            int time = u16(zip, pos + 12);
            long crc = u32(zip, pos + 16);
            int size = (int) u32(zip, pos + 20);
            int nameLength = u16(zip, pos + 28);
            String name = new String(zip, pos + 46, nameLength, StandardCharsets.UTF_8);
            int local = (int) u32(zip, pos + 42);
            // Skips the 46 fixed bytes, the name, the extra field and the comment to reach the
            // next record.
            pos += 46 + nameLength + u16(zip, pos + 30) + u16(zip, pos + 32);

            File target = new File(dest, name);
            // Canonical paths resolve .. and links, and the separator added to destPath stops a
            // sibling folder whose name begins the same way from passing.
            if (!target.getCanonicalPath().startsWith(destPath)) {
                throw new IOException("zip entry outside the target folder: " + name);
            }
            if (name.endsWith("/")) {
                target.mkdirs();
                continue;
            }
            // Data begins after the 30-byte local header, its name and its extra field; the local
            // lengths are used because they can differ from the central ones.
            int start = local + 30 + u16(zip, local + 26) + u16(zip, local + 28);
            byte[] data = new byte[size];
            System.arraycopy(zip, start, data, 0, size);
            int dataStart = 0;
            if ((flags & 1) != 0) {
                ZipCryptoKeys keys = keys(password);
                for (int i = 0; i < data.length; i++) {
                    byte p = (byte) (data[i] ^ keys.nextKeyByte());
                    keys.updateKeys(p);
                    data[i] = p;
                }
                // With flag bit 3 set (sizes in a data descriptor) the check byte is the high byte
                // of the time field, otherwise the CRC's top byte, which matches what the writer
                // puts at header byte 11.
                int check = (flags & 8) != 0 ? (time >>> 8) & 0xFF : (int) (crc >>> 24);
                // One check byte still lets a wrong password through about one time in 256; the
                // inflate or CRC test below then fails instead.
                if (size < 12 || (data[11] & 0xFF) != check) {
                    throw new IOException("wrong password for " + name);
                }
                dataStart = 12;
            }
            byte[] plain;
            if (method == 8) {
                plain = inflate(data, dataStart, size - dataStart);
            } else if (method == 0) {
                plain = new byte[size - dataStart];
                System.arraycopy(data, dataStart, plain, 0, plain.length);
            } else {
                throw new IOException("unsupported zip method " + method + " for " + name);
            }
            CRC32 check = new CRC32();
            check.update(plain);
            // A CRC that differs means damaged data or a wrong password that slipped past the
            // check byte.
            if (check.getValue() != crc) {
                throw new IOException("CRC mismatch for " + name);
            }
            File parent = target.getParentFile();
            // An archive may have no folder records, so parent folders are made as needed.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(plain);
            }
        }
    }

    /**
     * Each call returns fresh keys set up from the password's characters.
     */
    private static ZipCryptoKeys keys(String password) {
        ZipCryptoKeys keys = new ZipCryptoKeys();
        keys.initKeys((password == null ? "" : password).toCharArray(), true);
        return keys;
    }

    /** Version needed, flags (encrypted, UTF-8 name), method, time, date, CRC, sizes, name length. */
    private static void writeEntryFields(DataOutputStream out, int[] dos, int crc, int size, int plainSize, int nameLength) throws IOException {
        writeShort(out, 20);
        writeShort(out, 0x0801);
        writeShort(out, 8);
        writeShort(out, dos[0]);
        writeShort(out, dos[1]);
        writeInt(out, crc);
        // size is the encrypted length with the 12 header bytes included; plainSize is the
        // original length.
        writeInt(out, size);
        writeInt(out, plainSize);
        writeShort(out, nameLength);
    }

    private static int[] dosTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // DOS time stores seconds halved: 14:35:47 gives (14 << 11) | (35 << 5) | 23 = 29815,
        // which reads back as 14:35:46.
        int time = (c.get(Calendar.HOUR_OF_DAY) << 11) | (c.get(Calendar.MINUTE) << 5) | (c.get(Calendar.SECOND) >> 1);
        // Years count from 1980 and are clamped at 0 for earlier times; Calendar's 0-based month
        // gets 1 added because zip months start at 1.
        int date = (Math.max(c.get(Calendar.YEAR) - 1980, 0) << 9) | ((c.get(Calendar.MONTH) + 1) << 5) | c.get(Calendar.DAY_OF_MONTH);
        return new int[]{time, date};
    }

    private static byte[] deflate(byte[] plain) {
        // nowrap gives raw deflate data without the zlib header and checksum, which is what zip
        // method 8 stores.
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(plain);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            // deflate returns how many bytes it filled, and finished turns true only once all
            // input is compressed and flushed.
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data, int offset, int length) throws IOException {
        // A raw (nowrap) inflater may ask for one byte past the data, so a zero byte is added.
        byte[] input = new byte[length + 1];
        System.arraycopy(data, offset, input, 0, length);
        Inflater inflater = new Inflater(true);
        inflater.setInput(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // No output while the inflater wants more input means the stream ended before its
                // final block.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated zip entry");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // Bad deflate data is rethrown as IOException, the one exception type callers see.
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static void writeShort(DataOutputStream out, int v) throws IOException {
        out.write(v & 0xFF);
        out.write((v >>> 8) & 0xFF);
    }

    private static void writeInt(DataOutputStream out, int v) throws IOException {
        writeShort(out, v);
        writeShort(out, v >>> 16);
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    private static long u32(byte[] b, int i) {
        // The final mask keeps the value unsigned in a long, so values at or above 2^31 do not
        // turn negative.
        return (u16(b, i) | ((long) u16(b, i + 2) << 16)) & 0xFFFFFFFFL;
    }
}
