package com.draralor.contenedor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.draralor.contenedor.io.exception.ParsingException;
import com.draralor.contenedor.model.CPIpush;
import com.draralor.contenedor.model.JSONIdeasVersion;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The parsing rule every server operation's reply goes through: object first, then array. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // the parsers need no program started
public class JSONResponseTest {

    @Test
    public void objectRepliesFillTheParserAndMissingKeysKeepTheirDefaults() throws Exception {
        JSONIdeasVersion version = new JSONIdeasVersion();
        version.process("{\"versionPublish\":{\"version\":\"42\"}}");
        assertEquals("42", version.versionJson.version);

        JSONIdeasVersion noVersion = new JSONIdeasVersion();
        noVersion.process("{\"versionPublish\":{}}");
        assertEquals("1", noVersion.versionJson.version);

        JSONIdeasVersion noPublish = new JSONIdeasVersion();
        noPublish.process("{}");
        assertNull(noPublish.versionJson.version);
    }

    @Test
    public void arrayRepliesGoToTheArrayOverloadAndOtherBodiesAreRefused() throws Exception {
        CPIpush failed = new CPIpush();
        failed.process("[\"t1\",\"t2\"]");
        assertEquals(Arrays.asList("t1", "t2"), failed.failed);
        try {
            new CPIpush().process("<html>not json</html>");
            fail("a body that is neither a JSON object nor an array is a ParsingException");
        } catch (ParsingException expected) {
        }
    }
}
