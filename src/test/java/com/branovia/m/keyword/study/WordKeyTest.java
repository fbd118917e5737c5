package com.branovia.m.keyword.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import org.junit.Test;

/** Word study's rule: a word's checkpoints repeat on a mistake, a mistake at write is counted, and synonyms ends the loop. */
public class WordKeyTest {

    private static WordExecListInfo.DataEntity word(String review) {
        return new Gson().fromJson("{\"word\":\"abandon\",\"review\":\"" + review + "\",\"testing\":["
                + "{\"mod\":\"enzh\",\"list\":[]},{\"mod\":\"write\",\"list\":[]},{\"mod\":\"synonyms\",\"list\":[]}]}",
                WordExecListInfo.DataEntity.class);
    }

    @Test
    public void mistakesRepeatTheCheckpointAndAreCountedPerCheckpoint() {
        WordKey key = new WordKey(word("0"));
        assertEquals(0, key.getCurrStatus());
        key.onCompleteExecThisTime(false);
        assertEquals(1, key.getCurrStatus());
        key.onCompleteExecThisTime(true);
        assertEquals(1, key.getCurrStatus());
        // no zhen or audioen question: the chain skips to synonyms
        key.onCompleteExecThisTime(false);
        assertEquals(5, key.getCurrStatus());
        key.onCompleteExecThisTime(false);
        assertFalse(key.willLoop);
        assertEquals("0,1,0,0,0,0,", key.getMistakes());
    }

    @Test
    public void aReviewWordStartsAtTheFirstQuestion() {
        assertEquals(1, new WordKey(word("1")).getCurrStatus());
    }
}
