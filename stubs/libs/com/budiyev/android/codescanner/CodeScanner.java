// Stand-in for the code-scanner library (com.github.yuriy-budiyev:code-scanner, JitPack, not served here),
// written from the app's calls. There is no camera: the preview calls only record state, and a frame
// handed to decode(Bitmap) is read with ZXing and reported to the decode callback, as the library does
// with camera frames.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final CodeScannerView scannerView;
    private List<BarcodeFormat> formats = ALL_FORMATS;
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private ScanMode scanMode = ScanMode.SINGLE;
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private int camera = CAMERA_BACK;
    private boolean autoFocusEnabled = true;
    private boolean flashEnabled;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        this.scannerView = scannerView;
    }

    public void setCamera(int camera) { this.camera = camera; }
    public int getCamera() { return camera; }
    public void setFormats(List<BarcodeFormat> formats) { this.formats = formats; }
    public List<BarcodeFormat> getFormats() { return formats; }
    public void setAutoFocusMode(AutoFocusMode autoFocusMode) { this.autoFocusMode = autoFocusMode; }
    public AutoFocusMode getAutoFocusMode() { return autoFocusMode; }
    public void setScanMode(ScanMode scanMode) { this.scanMode = scanMode; }
    public ScanMode getScanMode() { return scanMode; }
    public void setAutoFocusEnabled(boolean enabled) { this.autoFocusEnabled = enabled; }
    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }
    public void setFlashEnabled(boolean enabled) { this.flashEnabled = enabled; }
    public boolean isFlashEnabled() { return flashEnabled; }
    public void setDecodeCallback(DecodeCallback callback) { this.decodeCallback = callback; }
    public void setErrorCallback(ErrorCallback callback) { this.errorCallback = callback; }

    public void startPreview() { previewActive = true; }
    public void stopPreview() { previewActive = false; }
    public void releaseResources() { previewActive = false; }
    public boolean isPreviewActive() { return previewActive; }

    /**
     * Reads one frame. A code found is passed to the decode callback; in SINGLE mode the preview then
     * stops, as the library does. A frame without a code is skipped, as the camera loop skips it.
     */
    public void decode(Bitmap frame) {
        if (!previewActive) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result;
        try {
            result = reader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return;
        } catch (RuntimeException e) {
            if (errorCallback != null) {
                errorCallback.onError(e);
            }
            return;
        }
        if (scanMode == ScanMode.SINGLE) {
            previewActive = false;
        }
        if (decodeCallback != null) {
            decodeCallback.onDecoded(result);
        }
    }
}
