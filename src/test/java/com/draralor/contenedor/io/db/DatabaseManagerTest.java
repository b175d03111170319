package com.draralor.contenedor.io.db;

import static org.junit.Assert.assertEquals;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.StandInRunner;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A stored transaction is read back with the ids of its apps. */
@RunWith(StandInRunner.class)
public class DatabaseManagerTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void aStoredTransactionIsReadBack() throws Exception {
        OlderApp.waitForStartup();
        DatabaseManager manager = new DatabaseManager();

        manager.addTransaction("7", Arrays.asList("12", "3"));

        Hashtable<Integer, String> transactions = manager.getTransactions();
        assertEquals(1, transactions.size());
        assertEquals("12,3", transactions.get(7));
    }
}
