// Stand-in for the Tencent map SDK's com.tencent.tencentmap.mapsdk.maps.MapView (served in
// com.tencent.map:tencent-map-vector-sdk, whose renderer is native and does not run under
// Robolectric). It draws nothing; its TencentMap keeps the camera and the markers: moveCamera and
// animateCamera apply the update, and the camera listener hears of it after the call returns, on
// the main thread (the moves of one pass as one event), addMarker keeps a marker whose
// position can be read and moved. Other TencentMap members answer nothing (null, false or 0).
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.CamerParameter;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.39747), 10f, 0f, 0f);
    private TencentMap.OnCameraChangeListener cameraListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean changePending;
    /** The markers on the map, in the order they were added (removed ones leave). */
    public final List<Marker> markers = new ArrayList<>();
    private final TencentMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = (TencentMap) Proxy.newProxyInstance(TencentMap.class.getClassLoader(), new Class<?>[]{TencentMap.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCameraPosition":
                            return camera;
                        case "moveCamera":
                        // animateCamera jumps at once here, just like moveCamera; the SDK's map
                        // animates the move over time.
                        case "animateCamera":
                            move((CameraUpdate) args[0]);
                            return null;
                        case "setOnCameraChangeListener":
                            cameraListener = (TencentMap.OnCameraChangeListener) args[0];
                            return null;
                        case "addMarker":
                            return marker((MarkerOptions) args[0]);
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "TencentMap(stand-in) " + camera;
                        default:
                            return zero(method.getReturnType());
                    }
                });
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * The lifecycle calls are empty in this stub; the SDK's MapView needs them to run and release
     * its renderer.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        markers.clear();
        cameraListener = null;
    }

    private void move(CameraUpdate update) {
        CamerParameter p = update.getParams();
        LatLng target = camera.target;
        float zoom = camera.zoom;
        if (p.iCamerType == CamerParameter.NEWLATLNG) {
            target = p.newLatLng_latLng;
        } else if (p.iCamerType == CamerParameter.NEWLATLNG_ZOOM) {
            target = p.newLatLngZoom_latLng;
            zoom = p.newLatLngZoom_zoom;
        } else if (p.iCamerType == CamerParameter.ZOOMTO) {
            zoom = p.zoomTo_zoom;
        } else if (p.iCamerType == CamerParameter.ZOOMBY) {
            zoom += p.zoomBy_amount;
        } else if (p.iCamerType == CamerParameter.NEWCAMER_POSITION) {
            // Only the target and zoom are taken from the new camera position here; the SDK also
            // applies its tilt and bearing.
            target = p.newCameraPosition_cameraPosition.target;
            zoom = p.newCameraPosition_cameraPosition.zoom;
        }
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        // a map that renders tells the listener on the main thread after the frame that shows the
        // move: the moves made before that frame come as one event, with the camera it shows
        if (!changePending) {
            changePending = true;
            main.post(() -> {
                changePending = false;
                if (cameraListener != null) {
                    cameraListener.onCameraChange(camera);
                    cameraListener.onCameraChangeFinished(camera);
                }
            });
        }
    }

    private Marker marker(MarkerOptions options) {
        LatLng[] position = {options.getPosition()};
        Marker[] self = new Marker[1];
        self[0] = (Marker) Proxy.newProxyInstance(Marker.class.getClassLoader(), new Class<?>[]{Marker.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPosition":
                            return position[0];
                        case "setPosition":
                            position[0] = (LatLng) args[0];
                            return null;
                        case "getOptions":
                            return options;
                        case "remove":
                            markers.remove(self[0]);
                            return null;
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "Marker(stand-in) " + position[0];
                        default:
                            return zero(method.getReturnType());
                    }
                });
        markers.add(self[0]);
        return self[0];
    }

    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }
}
