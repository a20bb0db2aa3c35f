/*
 * Declares read access to the EGL surface, context and config that GL rendering needs.
 */
package com.syravel.lite_rchotairballoon.wallpaper.gl;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

interface EglSetup {

	EGLSurface getEglSurface();

	EGLContext getEglContext();

	EGLConfig getEglConfig();

}
