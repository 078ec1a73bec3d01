/*
 * Exercises the JavaTol.Access database facade against a fresh database file for each test,
 * checking the exact single-quoted JSON-like strings it returns. setUp creates the item table and
 * calls initData before every test, so each test starts with an empty table. The tests cover
 * writes, reads and counts, forty inserts from four threads, and the error replies.
 */
package com.lorsavia.java.tool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

import static com.lorsavia.java.tool.AccessExample.INSERT;
import static org.junit.Assert.*;

public class AccessTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File db = new File(tmp.getRoot(), "test.accdb");
        AccessExample.createDatabase(db);
        JavaTol.Access.initData(db.getPath());
    }

    private String select(int id) {
        return JavaTol.Access.select("SELECT id, price, name FROM item WHERE id = ?",
                new String[]{"id", "price", "name"}, new Object[]{id});
    }

    @Test
    public void writes() {
        assertEquals("{'code':200,'msg':'插入成功'}", JavaTol.Access.insert(INSERT, new Object[]{1, 2.5, "pen"}));
        // The null list entry is skipped rather than failing the batch: two real rows plus the
        // earlier one give the count of 3.
        assertEquals("{'code':200,'msg':'插入成功'}", JavaTol.Access.insert(INSERT,
                Arrays.asList(new Object[]{2, 1.0, "ink"}, null, new Object[]{3, 4.25, "pad"})));
        assertEquals("{'code':200,'count':3}", JavaTol.Access.selectCount("item"));
        // Values for the SET placeholders and for the WHERE placeholders go in as separate arrays;
        // the name of id 2 becoming cap shows how they are matched up.
        assertEquals("{'code':200,'msg':'修改成功'}", JavaTol.Access.update("UPDATE item SET name = ? WHERE id = ?",
                new Object[]{"cap"}, new Object[]{2}));
        assertTrue(select(2).contains("'name':'cap'"));
        assertEquals("{'code':200,'msg':'删除成功'}", JavaTol.Access.delete("DELETE FROM item WHERE id = ?", new Object[]{1}));
        assertEquals("{'code':200,'msg':'没有查询到数据'}", select(1));
    }

    @Test
    public void reads() {
        JavaTol.Access.insert(INSERT, Arrays.asList(new Object[]{1, 2.5, "pen"}, new Object[]{2, 1.0, "12a5"},
                new Object[]{3, 4.25, "pad"}));
        String row = select(1);
        assertTrue(row, row.startsWith("{'code':200,'object':[{") && row.endsWith("}]}"));
        assertTrue(row, row.contains("'id':1") && row.contains("'price':2.5") && row.contains("'name':'pen'"));
        assertTrue(select(2).contains("'name':'12a5'"));
        // Upper-case ITEM finds the same table, so table names match regardless of case.
        assertEquals("{'code':200,'count':3}", JavaTol.Access.selectCount("ITEM"));
        // With three rows and an argument of 2, the expected reply is a count of 2.
        assertEquals("{'code':200,'count':2}", JavaTol.Access.selectPage("item", 2));
        JavaTol.Access.insert(INSERT, Arrays.asList(new Object[]{4, null, null}, new Object[]{5, 0.5, ""},
                new Object[]{6, 0.5, "O'Brien"}));
        // Null columns are left out, so a row whose values are all null shows as an empty object.
        assertEquals("{'code':200,'object':[{}]}", JavaTol.Access.select("SELECT price, name FROM item WHERE id = 4",
                new String[]{"price", "name"}, null));
        assertTrue(select(5).contains("'name':''"));
        // An apostrophe in a value comes back escaped with a backslash, so it does not end the
        // quoted value.
        assertTrue(select(6).contains("'name':'O\\'Brien'"));
    }

    @Test
    public void concurrentWrites() throws Exception {
        Thread[] threads = new Thread[4];
        String[] answers = new String[threads.length * 10];
        for (int t = 0; t < threads.length; t++) {
            int first = t * 10;
            // Each thread uses its own block of ten ids and ten answer slots, so no two threads
            // write the same slot. The join below makes the answers visible to the checks.
            threads[t] = new Thread(() -> {
                for (int i = first; i < first + 10; i++) {
                    answers[i] = JavaTol.Access.insert(INSERT, new Object[]{i, 1.0, "pen"});
                }
            });
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        for (String answer : answers) {
            assertEquals("{'code':200,'msg':'插入成功'}", answer);
        }
        assertEquals("{'code':200,'count':40}", JavaTol.Access.selectCount("item"));
    }

    @Test
    public void errorPaths() {
        // An empty parameter array gets the 404 bad-input reply. An unknown table, and a page
        // argument of 0, get the 500 query-failure reply.
        assertEquals("{'code':404,'msg':'传入的数据有误'}", JavaTol.Access.insert(INSERT, new Object[0]));
        assertEquals("{'code':500,'msg':'查询数据失败'}", JavaTol.Access.selectCount("nosuch"));
        assertEquals("{'code':500,'msg':'查询数据失败'}", JavaTol.Access.selectPage("item", 0));
    }
}
