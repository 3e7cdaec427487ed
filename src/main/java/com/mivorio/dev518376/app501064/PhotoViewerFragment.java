/*
 * Builds one viewer page from its arguments. newInstance stores path, title, caption and caption
 * visibility in the bundle, and onCreateView reads them back to load the asset image and fill the
 * text views. setCaptionsVisible also writes the new visibility into the bundle, so a view created
 * later shows the latest state.
 */
package com.mivorio.dev518376.app501064;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One page of the viewer: an asset photo with its title and caption. The photo view opens the
 * activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Bundle keys; newInstance, onCreateView and setCaptionsVisible must all use the same ones.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private CaptionManager captionManager;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, CaptionManager captionManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The manager is held in a field rather than in the bundle, so it is lost when the
        // fragment is recreated from saved state.
        fragment.captionManager = captionManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        Bundle args = getArguments();
        ImageView photo = view.findViewById(R.id.photo);
        try {
            InputStream in = getActivity().getAssets().open(args.getString(PATH));
            // The asset path is also the drawable's source name. If the read fails, the photo
            // stays empty and only a warning is logged.
            photo.setImageDrawable(Drawable.createFromStream(in, args.getString(PATH)));
            in.close();
        } catch (IOException e) {
            Log.w("PhotoViewerFragment", "Cannot read " + args.getString(PATH), e);
        }
        // Long presses on the photo go to the activity's context menu handlers.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        captionView.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        if (captionManager == null) {
            // A page restored with its activity gets that activity's manager.
            captionManager = CaptionManager.create(getActivity());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes setCaptionsVisible skip the view while the fragment has
        // none, though the bundle is still updated.
        captionView = null;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionView != null) {
            captionManager.setVisible(captionView, visible, animate);
        }
    }
}
