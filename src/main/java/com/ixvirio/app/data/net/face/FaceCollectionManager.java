package com.ixvirio.app.data.net.face;

import com.ixvirio.app.domain.model.face.FaceCollectionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The logged-in user's collected faces in memory, so the chat input shows them at once;
 * {@link #release()} forgets them at logout.
 */
public final class FaceCollectionManager {
    private static FaceCollectionManager instance;

    private List<FaceCollectionData> faces = Collections.emptyList();

    private FaceCollectionManager() {
    }

    public static synchronized FaceCollectionManager getInstance() {
        if (instance == null) {
            instance = new FaceCollectionManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public synchronized List<FaceCollectionData> getFaces() {
        return faces;
    }

    public synchronized void setFaces(List<FaceCollectionData> faces) {
        this.faces = Collections.unmodifiableList(new ArrayList<>(faces));
    }

    public synchronized boolean isLoaded() {
        return !faces.isEmpty();
    }
}
