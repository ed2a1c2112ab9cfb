package com.tech.freak.wizardpager;

public final class R {
	public static final class array {
		public static final int image_photo_sources = 0x7f0c0000;
	}
	public static final class color {
		public static final int text_light = 0x7f0d0077;
		public static final int step_pager_previous_tab_color = 0x7f0d006f;
		public static final int step_pager_selected_tab_color = 0x7f0d0071;
		public static final int review_green = 0x7f0d0063;
		public static final int step_pager_next_tab_color = 0x7f0d006e;
		public static final int step_pager_selected_last_tab_color = 0x7f0d0070;
	}
	public static final class dimen {
		public static final int list_item_padding_right = 0x7f080097;
		public static final int list_item_height_small = 0x7f080095;
		public static final int list_item_padding_left = 0x7f080096;
		public static final int step_pager_tab_width = 0x7f0800b5;
		public static final int step_pager_tab_height = 0x7f0800b3;
		public static final int step_pager_tab_spacing = 0x7f0800b4;
	}
	public static final class drawable {
		public static final int ic_person = 0x7f0200a1;
	}
	public static final class id {
		public static final int textViewLocation = 0x7f0e0147;
		public static final int textViewLocationStatus = 0x7f0e0146;
		public static final int progressBar = 0x7f0e0148;
		public static final int frameLayoutImageContainer = 0x7f0e0149;
		public static final int imageView = 0x7f0e014a;
		public static final int editTextInput = 0x7f0e014b;
	}
	public static final class layout {
		public static final int fragment_page = 0x7f04005e;
		public static final int fragment_page_geo = 0x7f040061;
		public static final int fragment_page_image = 0x7f040062;
		public static final int fragment_page_text = 0x7f040063;
		public static final int list_item_review = 0x7f04007a;
	}
	public static final class string {
		public static final int geo_status_found = 0x7f0700d8;
		public static final int geo_status_location = 0x7f0700d9;
		public static final int geo_status_searching = 0x7f0700da;
		public static final int review = 0x7f070151;
	}
	public static final class style {
		public static final int WizardFormLabel = 0x7f090024;
		public static final int WizardPageTitle = 0x7f090027;
		public static final int WizardPageContent = 0x7f090026;
		public static final int WizardPageContainer = 0x7f09019e;
		public static final int WizardPageImageContainer = 0x7f0901a0;
		public static final int WizardPageImage = 0x7f09019f;
	}
}
