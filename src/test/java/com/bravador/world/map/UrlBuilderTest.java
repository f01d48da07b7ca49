/*
 * Checks that both place-search URL builders encode the keyword so that "&", "#" and "+" stay
 * inside one query value. Uri.getQueryParameter must return "H&M #1+" exactly, and output=json
 * must be present.
 */
package com.bravador.world.map;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric's runner supplies a working android.net.Uri for parsing.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Test
    public void placeSearchKeywordsKeepReservedCharactersInTheQueryValue() {
        for (String url : new String[]{UrlBuilder.buildDomesticSearchUrl("H&M #1+"), UrlBuilder.buildWorldSearchUrl("H&M #1+")}) {
            Uri uri = Uri.parse(url);
            assertEquals("H&M #1+", uri.getQueryParameter("query"));
            assertEquals("json", uri.getQueryParameter("output"));
        }
    }
}
