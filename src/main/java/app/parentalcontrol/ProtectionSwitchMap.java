package app.parentalcontrol;

import no.gartetra.app.data.api.models.DnsProfile;

/**
 * Maps enum ordinals to case numbers starting at 1. A slot that is never filled stays 0.
 */
public abstract class ProtectionSwitchMap {

	public static final int[] $SwitchMap$no$gartetra$app$data$api$models$DnsProfile;

	static {
		// The array is sized from the enum at run time. Catching NoSuchFieldError lets the table
		// still build if a constant is missing, leaving its slot at 0.
		int[] dnsProfileMap = new int[DnsProfile.values().length];
		try {
			dnsProfileMap[DnsProfile.DEFAULT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			dnsProfileMap[DnsProfile.FAMILY.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			dnsProfileMap[DnsProfile.STRICT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// DEFAULT maps to 1, FAMILY to 2 and STRICT to 3. Any other constant maps to 0.
		$SwitchMap$no$gartetra$app$data$api$models$DnsProfile = dnsProfileMap;
		// The following tables are built but not stored
		int[] levelMap = new int[AgeRestrictionLevel.values().length];
		try {
			// These slots are fixed indexes, not ordinals. AgeRestrictionLevel needs at least five
			// constants, because an out-of-range index is not caught by the NoSuchFieldError
			// handler.
			levelMap[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			AgeRestrictionLevel none = AgeRestrictionLevel.NONE;
			levelMap[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			AgeRestrictionLevel none = AgeRestrictionLevel.NONE;
			levelMap[2] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			AgeRestrictionLevel none = AgeRestrictionLevel.NONE;
			levelMap[3] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			AgeRestrictionLevel none = AgeRestrictionLevel.NONE;
			levelMap[4] = 5;
		} catch (NoSuchFieldError e) {}
		int[] categoryMap = new int[BlockedCategory.values().length];
		try {
			// This table writes indexes 0–5, so BlockedCategory needs at least six constants.
			categoryMap[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			BlockedCategory socialMedia = BlockedCategory.SOCIAL_MEDIA;
			categoryMap[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			BlockedCategory socialMedia = BlockedCategory.SOCIAL_MEDIA;
			categoryMap[2] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			BlockedCategory socialMedia = BlockedCategory.SOCIAL_MEDIA;
			categoryMap[3] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			BlockedCategory socialMedia = BlockedCategory.SOCIAL_MEDIA;
			categoryMap[4] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			BlockedCategory socialMedia = BlockedCategory.SOCIAL_MEDIA;
			categoryMap[5] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
