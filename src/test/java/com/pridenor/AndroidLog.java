/*
 * Reads Robolectric's ShadowLog entries for a tag and keeps only the message texts, dropping level
 * and throwable, so tests can compare plain strings.
 */
package com.pridenor;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** What the code wrote to the Android log under one tag, in order. */
public class AndroidLog {
    public static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
