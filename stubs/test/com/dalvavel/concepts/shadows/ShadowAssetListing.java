// Stands in for the device's asset listing. Robolectric's asset manager lists a folder of the app's
// assets with the files of its subfolders too ("folder/file"), where a device lists only the
// folder's own entries, so code that walks the assets folder by folder (the brush packs) found
// nothing. This one is Robolectric's asset manager, except that each entry is named by its first
// path segment, once.
package com.dalvavel.concepts.shadows;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(AssetManager.class)
public class ShadowAssetListing extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        if (entries == null) return null;
        return Arrays.stream(entries).map(entry -> entry.split("/")[0]).distinct().toArray(String[]::new);
    }
}
