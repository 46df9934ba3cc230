/*
 * Checks that text split into bytes32 arrays joins back unchanged, and that text too long for the
 * array is rejected.
 */
package com.rallanex.did;

import com.rallanex.did.constant.DidConstant;
import com.rallanex.did.util.DataUtils;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DataUtilsTest {

    @Test
    void textSurvivesTheBytes32Arrays() {
        // 3-byte characters that fall across the 32-byte boundaries
        String text = "{\"title\":\"" + "学位证书".repeat(20) + "\"}";
        List<byte[]> array = DataUtils.stringToByte32ArrayList(text, DidConstant.JSON_SCHEMA_ARRAY_LENGTH);
        assertEquals(DidConstant.JSON_SCHEMA_ARRAY_LENGTH, array.size());
        assertEquals(text, DataUtils.byte32ListToString(array, DidConstant.JSON_SCHEMA_ARRAY_LENGTH));
        // The text is 252 UTF-8 bytes (12 of JSON plus 80 characters of 3 bytes each), well over
        // the 64 that 2 bytes32 hold.
        assertThrows(IllegalArgumentException.class, () -> DataUtils.stringToByte32ArrayList(text, 2));
    }
}
