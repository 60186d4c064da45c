/*
 * Runs the manhole-cover decode and encode actions. Decode input wraps a hex string under
 * StringData, and the expected records show which fields each payload length yields.
 */
package com.dravitra.apollo.codec.boda.cover.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import java.util.Locale;

import org.junit.Test;

public class ActionTest {

  private static String q(String s) {
    return s.replace('\'', '"');
  }

  private static Object decode(String stringData) {
    // The StringData object is itself a string inside data, hence the escaped quotes.
    return JSON.parse(new DecodeAction().execute(q("{'data':'{\\'StringData\\':\\'" + stringData + "\\'}'}")));
  }

  @Test
  public void decodeReadsStatusVoltageSignalAndLevel() {
    assertEquals(JSON.parse(q("[{'Cover_Status':true,'Cover_Vol':2.5,'Cover_Signal':-53,'Cover_Level':'01'}]")),
        decode("FA6601080030"));
  }

  @Test
  public void decodeChoosesTheLayoutByPayloadLength() {
    // A one-byte payload yields all four fields as strings, unlike longer payloads, which give a
    // boolean and numbers.
    assertEquals(JSON.parse(q("[{'Cover_Vol':'3.333','Cover_Signal':'-90','Cover_Status':'00','Cover_Level':'00'}]")),
        decode("FA"));
    // Five bytes give no level.
    assertEquals(JSON.parse(q("[{'Cover_Status':true,'Cover_Vol':2.5,'Cover_Signal':-73}]")), decode("FA66080020"));
    // a level byte other than 00/01 at 4-6 means the level sits at the end
    assertEquals(JSON.parse(q("[{'Cover_Status':false,'Cover_Vol':2.5,'Cover_Signal':-73,'Cover_Level':'01'}]")),
        decode("FA6508002001"));
  }

  @Test
  public void decodeRoundsTheVoltageAlikeInALocaleWithADecimalComma() {
    Locale locale = Locale.getDefault();
    // Germany writes 2.5 as 2,5, so a matching 2.5 shows the voltage does not depend on the
    // default locale; the finally block restores the locale for later tests.
    Locale.setDefault(Locale.GERMANY);
    try {
      assertEquals(JSON.parse(q("[{'Cover_Status':true,'Cover_Vol':2.5,'Cover_Signal':-73}]")), decode("FA66080020"));
    } finally {
      Locale.setDefault(locale);
    }
  }

  @Test
  public void decodeOfEmptyDataIsAnEmptyArray() {
    assertEquals("[]", new DecodeAction().execute("{\"data\":\"\"}"));
  }

  @Test
  public void encodeAnswersTheFixedCommand() {
    assertEquals(JSON.parse(q("{'command':{'serverId':'command','method':'command',"
        + "'paras':{'key1':'value1','key2':'value2'}}}")), JSON.parse(new EncodeAction().execute("{}")));
  }
}
