// Build step after aapt (run by build/resources.sh): aapt v1 wants attr at type 0x01, while the
// committed R.java has anim there, so res/values/public.xml puts anim at 0x03 and this swaps the
// type ids 0x01 and 0x03 of package 0x7f throughout the apk (resources.arsc and every binary XML)
// and in the generated library R sources, then fails when an id of the committed R.java that the
// apk defines differs.
// Usage: java SwapTypes.java in.apk out.apk genDir app-R.java committed-R.java
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SwapTypes {
    /**
     * Maps one resource id. Only ids of package 0x7f change, and among them only type bytes 1 and
     * 3 trade places, keeping the package and entry bits. For example, 0x7f010005 becomes
     * 0x7f030005 and 0x7f030002 becomes 0x7f010002, while 0x7f020001 and any id of package 0x01
     * come back unchanged.
     */
    static int swap(int v) {
        if ((v >>> 24) != 0x7f) {
            return v;
        }
        int type = (v >> 16) & 0xff;
        return type == 1 ? (v & 0xff00ffff) | 0x30000 : type == 3 ? (v & 0xff00ffff) | 0x10000 : v;
    }

    /** A Res_value at 'at': size u16, res0 u8, dataType u8, data u32. */
    static void value(ByteBuffer b, int at) {
        // Only Res_value kinds that hold a resource id are rewritten: 1 and 2 are references to a
        // resource or a theme attribute, and 7 and 8 are their dynamic forms. Strings, colors and
        // integers keep their data even when it looks like 0x7f01xxxx.
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) {
            b.putInt(at + 4, swap(b.getInt(at + 4)));
        }
    }

    static void table(ByteBuffer b) {
        // Walks the top-level chunks from the end of the header (header size at offset 2) to the
        // total size at offset 4, stepping by each chunk's own size at +4. Only the package chunk
        // whose id at +8 is 0x7f is changed.
        for (int at = b.getShort(2) & 0xffff; at < b.getInt(4); at += b.getInt(at + 4)) {
            if (b.getShort(at) == 0x0200 && b.getInt(at + 8) == 0x7f) {
                pack(b, at);
            }
        }
    }

    static void pack(ByteBuffer b, int p) {
        // Offset 268 of a package chunk, after its 256-byte name, holds the offset of the
        // type-name pool. String i of that pool names type id i+1, so index 0 is type 1 and index
        // 2 is type 3.
        int pool = p + b.getInt(p + 268);
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        // Unless aapt gave type 1 to attr and type 3 to anim, nothing is changed and the build
        // stops, naming the two types it found.
        if (!"attr".equals(string(b, pool, 0)) || !"anim".equals(string(b, pool, 2))) {
            throw new IllegalStateException("types 1 and 3 are " + string(b, pool, 0) + ", " + string(b, pool, 2));
        }
        // Swapping the first and third string offsets renames type 1 to anim and type 3 to attr;
        // with the chunk ids swapped below, each type chunk still resolves to its own name.
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, first);
        // Walks the package's child chunks; type-spec and type chunks both carry the type id in
        // the byte at +8.
        for (int at = p + (b.getShort(p + 2) & 0xffff); at < p + b.getInt(p + 4); at += b.getInt(at + 4)) {
            int type = b.getShort(at) & 0xffff;
            if (type == 0x0201 || type == 0x0202) {
                int id = b.get(at + 8) & 0xff;
                b.put(at + 8, (byte) (id == 1 ? 3 : id == 3 ? 1 : id));
            }
            // Entry values live only in type chunks, so only those are searched for ids inside
            // values and bags.
            if (type == 0x0201) {
                entries(b, at);
            }
        }
    }

    static String string(ByteBuffer b, int pool, int index) {
        // Flag 0x100 in the flags at +16 marks UTF-8; a string sits at the strings start (+20)
        // plus its entry in the offset table after the pool header.
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        int at = pool + b.getInt(pool + 20) + b.getInt(pool + (b.getShort(pool + 2) & 0xffff) + 4 * index);
        if (utf8) {
            // The UTF-16 length (one byte, or two when the top bit is set) is skipped; the UTF-8
            // byte length follows in the same form, then the bytes.
            at += (b.get(at) & 0x80) != 0 ? 2 : 1;
            int len = b.get(at) & 0xff;
            if ((len & 0x80) != 0) {
                len = (len & 0x7f) << 8 | (b.get(++at) & 0xff);
            }
            byte[] bytes = new byte[len];
            b.get(at + 1, bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
        // A UTF-16 string is a u16 character count followed by that many little-endian chars.
        int len = b.getShort(at) & 0xffff;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < len; i++) {
            s.append(b.getChar(at + 2 + 2 * i));
        }
        return s.toString();
    }

    static void entries(ByteBuffer b, int t) {
        // A sparse chunk holds index and offset pairs, which this dense loop would misread.
        if ((b.get(t + 9) & 1) != 0) {
            throw new IllegalStateException("sparse type chunk");
        }
        int header = b.getShort(t + 2) & 0xffff;
        int start = t + b.getInt(t + 16);
        for (int i = 0; i < b.getInt(t + 12); i++) {
            // -1 marks an entry this configuration does not define.
            int offset = b.getInt(t + header + 4 * i);
            if (offset == -1) {
                continue;
            }
            int e = start + offset;
            // The header size says where the data starts; with the complex bit (bit 0 of the flags
            // at +2) clear, one Res_value follows directly.
            int size = b.getShort(e) & 0xffff;
            if ((b.getShort(e + 2) & 1) == 0) {
                value(b, e + size);
                continue;
            }
            // a bag: parent, count, then {name, Res_value}; app attrs all move together, so the
            // keys stay sorted
            b.putInt(e + 8, swap(b.getInt(e + 8)));
            // Each map item is 12 bytes: an attribute id, then an 8-byte Res_value.
            for (int j = 0, m = e + size; j < b.getInt(e + 12); j++, m += 12) {
                b.putInt(m, swap(b.getInt(m)));
                value(b, m + 4);
            }
        }
    }

    static void xml(ByteBuffer b) {
        for (int at = b.getShort(2) & 0xffff; at < b.getInt(4); at += b.getInt(at + 4)) {
            int type = b.getShort(at) & 0xffff;
            int header = b.getShort(at + 2) & 0xffff;
            // The resource map holds one attribute id every 4 bytes, so each one goes through
            // swap.
            if (type == 0x0180) {
                for (int i = at + header; i < at + b.getInt(at + 4); i += 4) {
                    b.putInt(i, swap(b.getInt(i)));
                }
            } else if (type == 0x0102) {
                // The attribute extension gives the start (+8), size (+10) and count (+12) of the
                // attributes; each attribute's typed Res_value sits 12 bytes in, after its
                // namespace, name and raw-value indexes.
                int ext = at + header;
                int first = ext + (b.getShort(ext + 8) & 0xffff);
                int size = b.getShort(ext + 10) & 0xffff;
                for (int i = 0; i < (b.getShort(ext + 12) & 0xffff); i++) {
                    value(b, first + i * size + 12);
                }
            } else if (type == 0x0104) {
                // A CDATA node keeps its Res_value 4 bytes past its header, after the data index.
                value(b, at + header + 4);
            }
        }
    }

    /**
     * Matches only eight-digit literals of package 0x7f with type 01 or 03; other types stay as
     * written.
     */
    static final Pattern HEX = Pattern.compile("0x7f0[13][0-9a-fA-F]{4}");

    static String swapSource(String source) {
        Matcher m = HEX.matcher(source);
        StringBuilder out = new StringBuilder();
        // Each match is swapped and written back in lowercase with eight digits, so 0x7f01000A
        // becomes 0x7f03000a; the replacement holds no group references.
        while (m.find()) {
            m.appendReplacement(out, String.format("0x%08x", swap((int) Long.parseLong(m.group().substring(2), 16))));
        }
        return m.appendTail(out).toString();
    }

    /** class.name to id, from a committed (decimal) or aapt (hex) R.java. */
    static Map<String, Integer> ids(String source) {
        Map<String, Integer> ids = new HashMap<>();
        // A class body ends at the first line holding only a closing brace; int[] fields don't
        // match the field pattern.
        Matcher cls = Pattern.compile("class (\\w+)\\s*\\{(.*?)\\n\\s*}", Pattern.DOTALL).matcher(source);
        while (cls.find()) {
            Matcher f = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);").matcher(cls.group(2));
            while (f.find()) {
                String v = f.group(2);
                // Keys look like attr.foo in both files; hex values go through Long so the full
                // 32-bit range parses before the int cast.
                ids.put(cls.group(1) + "." + f.group(1),
                        (int) (v.startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v)));
            }
        }
        return ids;
    }

    public static void main(String[] args) throws IOException {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Path.of(args[1])))) {
            for (ZipEntry e : java.util.Collections.list(in.entries())) {
                byte[] data;
                try (InputStream s = in.getInputStream(e)) {
                    data = s.readAllBytes();
                }
                // wrap shares data, so table and xml edit the very bytes written below.
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                // Only the name is copied, so the output stream works out each entry's size, CRC
                // and compression itself.
                ZipEntry copy = new ZipEntry(e.getName());
                if (e.getName().equals("resources.arsc")) {
                    table(b);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    // A stored entry needs its size and CRC before putNextEntry, so both are taken
                    // after the edits.
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                } else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) {
                    xml(b);
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        try (Stream<Path> files = Files.walk(Path.of(args[2]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Files.writeString(p, swapSource(Files.readString(p)));
            }
        }
        // app-R.java is swapped in memory only, to stand for the edited apk's ids.
        Map<String, Integer> apk = ids(swapSource(Files.readString(Path.of(args[3]))));
        List<String> wrong = new ArrayList<>();
        ids(Files.readString(Path.of(args[4]))).forEach((name, id) -> {
            // Names found in only one file are skipped; all mismatches are printed before exit
            // code 1.
            if (apk.containsKey(name) && !apk.get(name).equals(id)) {
                wrong.add(String.format("R.%s is 0x%08x in R.java but 0x%08x in the apk", name, id, apk.get(name)));
            }
        });
        if (!wrong.isEmpty()) {
            wrong.forEach(System.err::println);
            System.exit(1);
        }
    }
}
