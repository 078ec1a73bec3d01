/*
 * Checks the JavaTol facades that need no database: date strings, number matching, digests, GZIP,
 * DES, properties files and file helpers. Expected values are either fixed digests or round trips,
 * where one call's output is fed to its inverse and must equal the input. File tests work inside a
 * TemporaryFolder that JUnit removes after each test.
 */
package com.lorsavia.java.tool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class JavaTolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dateStamps() {
        // LocalDate.now prints in ISO form, yyyy-MM-dd, the same pattern initDate uses.
        assertEquals(LocalDate.now().toString(), JavaTol.Date.initDate());
        assertTrue(JavaTol.Date.initDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(JavaTol.Date.initTime().matches("\\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void numberChecks() {
        assertTrue(JavaTol.Matcher.matchInt("123"));
        // A minus sign fails matchInt. For matchFloat, a value with one decimal place passes while
        // one with four fails.
        assertFalse(JavaTol.Matcher.matchInt("-1"));
        assertTrue(JavaTol.Matcher.matchFloat("12.5"));
        assertFalse(JavaTol.Matcher.matchFloat("12a5"));
        assertFalse(JavaTol.Matcher.matchFloat("1.2345"));
    }

    @Test
    public void digests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JavaTol.PASS.md5Encode("abc", JavaTol.MD5.LONG));
        // SHORT is the LONG digest above from character 8 to 23.
        assertEquals("3cd24fb0d6963f7d", JavaTol.PASS.md5Encode("abc", JavaTol.MD5.SHORT));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", JavaTol.PASS.shaEncode("abc"));
    }

    @Test
    public void compression() {
        byte[] zipped = JavaTol.PASS.gZipEncode("你好 gzip");
        // Every GZIP stream starts with the bytes 0x1f 0x8b. The cast is needed because 0x8b as an
        // int is 139, outside byte range, while zipped[1] holds -117.
        assertEquals(0x1f, zipped[0]);
        assertEquals((byte) 0x8b, zipped[1]);
        assertEquals("你好 gzip", JavaTol.PASS.gZipDecode(zipped));
    }

    @Test
    public void encryption() {
        byte[] plain = "secret".getBytes(StandardCharsets.UTF_8);
        byte[] cipher = JavaTol.PASS.desEncode(plain, "12345678");
        // ISO-8859-1 maps each byte to one char, so this searches the raw ciphertext bytes for the
        // plaintext.
        assertFalse(new String(cipher, StandardCharsets.ISO_8859_1).contains("secret"));
        assertArrayEquals(plain, JavaTol.PASS.desDecode(cipher, "12345678"));
        String text = JavaTol.PASS.gdbEncrypt("密文 text", "password");
        assertNotEquals("密文 text", text);
        assertEquals("密文 text", JavaTol.PASS.gdbDecrypt(text, "password"));
    }

    @Test
    public void desErrorsGiveNull() {
        // abc is shorter than the 8 bytes a DES key needs, and decrypting with the wrong key
        // fails; both cases return null rather than throwing.
        assertNull(JavaTol.PASS.desEncode(new byte[]{1}, "abc"));
        byte[] cipher = JavaTol.PASS.desEncode(new byte[]{1, 2, 3}, "12345678");
        assertNull(JavaTol.PASS.desDecode(cipher, "87654321"));
        assertNull(JavaTol.PASS.gdbDecrypt(JavaTol.PASS.gdbEncrypt("x", "12345678"), "87654321"));
    }

    @Test
    public void settingsFiles() {
        String dir = tmp.getRoot().getPath();
        JavaTol.Properties.writeProperties(dir, "app.properties", "a", "1");
        Map<String, String> more = new LinkedHashMap<>();
        more.put("b", "2");
        more.put("c", "3");
        // The map overload adds b and c and keeps a from the first write, as the later read of a
        // shows.
        JavaTol.Properties.writeProperties(dir, "app.properties", more);
        assertEquals("1", JavaTol.Properties.readValue(dir, "app.properties", "a"));
        assertEquals("3", JavaTol.Properties.readValue(dir, "app.properties", "c"));
        assertNull(JavaTol.Properties.readValue(dir, "app.properties", "absent"));
    }

    @Test
    public void files() throws Exception {
        assertEquals(System.getProperty("user.dir"), JavaTol.File.getRootFile());
        String dir = tmp.getRoot().getPath() + File.separator;
        assertTrue(JavaTol.File.createFile(new File(dir, "sub"), "a.txt"));
        Files.write(new File(dir, "a.txt").toPath(), "data".getBytes(StandardCharsets.UTF_8));
        assertTrue(JavaTol.File.copyFile(dir + "a.txt", dir + "b.txt"));
        assertTrue(JavaTol.File.copyFile(dir, "b.txt", dir, "c.txt"));
        // copyFile takes its source as a path, as a directory and name pair, or as an InputStream,
        // and returns true on success.
        assertTrue(JavaTol.File.copyFile(new ByteArrayInputStream("stream".getBytes()), dir + "d.txt"));
        assertTrue(JavaTol.File.copyFile(new ByteArrayInputStream("stream".getBytes()), dir, "e.txt"));
        assertEquals("data", new String(Files.readAllBytes(new File(dir, "c.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals("stream", new String(Files.readAllBytes(new File(dir, "e.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(JavaTol.File.isEmpty(dir, "c.txt"));
        JavaTol.File.deleteFile(dir, "c.txt");
        JavaTol.File.deleteFile(dir + "d.txt");
        // isEmpty is true for a file that no longer exists.
        assertTrue(JavaTol.File.isEmpty(dir, "c.txt"));
        assertTrue(JavaTol.File.isEmpty(dir + "d.txt"));
    }

    @Test
    public void fileErrorPaths() {
        String dir = tmp.getRoot().getPath() + File.separator;
        assertTrue(JavaTol.File.createFile(tmp.getRoot(), "x.txt"));
        // A second createFile of an existing name returns false. Copying a missing source returns
        // false and creates no target, as the isEmpty check below confirms.
        assertFalse(JavaTol.File.createFile(tmp.getRoot(), "x.txt"));
        assertFalse(JavaTol.File.copyFile(dir + "missing.txt", dir + "y.txt"));
        assertTrue(JavaTol.File.isEmpty(dir, "y.txt"));
    }
}
