package com.zaldefen.ulifeplus.ui.setting.gallery;

/**
 * Inherits the local gallery screen unchanged.
 */
public class GalleryActivityCM extends GalleryActivity {
}
