/*
 * Reads key-value pairs from an XML file in the app's assets, taking each param element's first
 * attribute as the key and its second as the trimmed value. The pull parser is walked event by
 * event until the document ends; any failure stops parsing and returns what was collected so far.
 */
package com.k9.adsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XmlParamsReader {

    public static Map<String, String> readParams(Context context, String fileName) {

        // Stays null if the asset cannot be opened or parsing fails before the document start
        // event.
        Map<String,String> params = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream,"UTF-8");

            int event = parser.getEventType();
            while(XmlPullParser.END_DOCUMENT != event) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        // The map is created on the document start event, the first event the
                        // parser reports.
                        params = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if("param".equals(parser.getName())) {
                            // Attributes are read by position, not name: <param name="appId"
                            // value=" abc "/> gives appId -> abc. A param with fewer than two
                            // attributes throws and ends parsing.
                            String key = parser.getAttributeValue(0);
                            String value = parser.getAttributeValue(1);
                            // Empty values are skipped; a repeated key keeps the last value.
                            if(!TextUtils.isEmpty(value))
                                params.put(key,value.trim());
                        }

                }
                event = parser.next();
            }
        } catch (Exception e) {
        } finally {
            // The stream is closed whether parsing finished or failed.
            if(null != inputStream)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return params;
    }
}
