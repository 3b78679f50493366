package android.app.wallpaper;

/**
 * Stands in for the Android 16 (API 36) class of this name, which the SDK 35 host lacks: Robolectric
 * 4.18.1's ShadowWallpaperManager names it in its members, so WallpaperManager cannot load under
 * SDK 35 without it. Only its name is needed; SDK 35 code never makes one.
 */
public final class WallpaperDescription {
}
