package com.draralor.contenedor.io.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Recorded actions reach the statistics server as one batch once the user is known. */
@RunWith(StandInRunner.class)
public class StatisticsTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void recordedActionsAreSentAsABatchWithTheUser() throws Exception {
        OlderApp.waitForStartup();
        DatabaseManager.saveIdUser("5001");
        AppDelegate.getInstance().getAppData();
        int before = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryActionBatch").size();

        Statistics.addNew(10, 2, 5, 101, 0, 4);
        Statistics.sendActionsAsBatch();

        JSONArray batch = new JSONArray(OlderApp.awaitPost("/estadisticas/1.0.0/RegistryActionBatch", before).bodyText());
        JSONObject action = batch.getJSONObject(batch.length() - 1);
        assertEquals("10", action.getString("idaccion"));
        assertEquals("101", action.getString("iditem"));
        assertEquals("5001", action.getString("idusuario"));
        assertTrue(!action.has("record_id"));
    }
}
