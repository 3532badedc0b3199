package com.pelreto.api;

/**
 * Camera implementation that a preview callback can be created for.
 */
public final class CameraImpl {
}
