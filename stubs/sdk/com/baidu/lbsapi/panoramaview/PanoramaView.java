package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.lbsapi.model.BaiduPanoData;

// Stand-in for the Baidu panorama SDK's PanoramaView: setPanorama asks the stub server's panorama lookup
// (PanoramaRequest) on a background thread and tells the listener on the main thread; it draws no imagery.
public class PanoramaView extends FrameLayout {

    public enum ImageDefinition {
        ImageDefinitionMiddle
    }

    private PanoramaViewListener listener;

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        // no imagery, so no image level to pick
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double lng, double lat) {
        PanoramaRequest request = PanoramaRequest.getInstance(getContext());
        new Thread(() -> {
            try {
                BaiduPanoData data = request.getPanoramaInfoByLatLon(lng, lat);
                post(() -> loaded(data));
            } catch (RuntimeException e) {
                post(() -> failed(e.toString()));
            }
        }).start();
    }

    private void loaded(BaiduPanoData data) {
        if (!data.hasStreetPano()) {
            failed("该位置没有街景");
        } else if (listener != null) {
            listener.onLoadPanoramaBegin();
            listener.onLoadPanoramaEnd(data.toString());
        }
    }

    private void failed(String error) {
        if (listener != null) {
            listener.onLoadPanoramaError(error);
        }
    }

    public void onPause() {
        // nothing runs between loads
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
    }
}
