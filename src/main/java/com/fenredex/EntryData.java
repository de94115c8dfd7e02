/*
 * Gathers the app's fixed configuration as static members: two analytics keys, ad unit and app
 * identifiers grouped by provider, an array of native ad settings, and an HTML credits text. No
 * methods run here. Other code reads the members directly, so the only ordering is class
 * initialization, which builds the native ad array once. The credits text repeats one pattern per
 * entry: a dash, the track title, "by" and an anchor for the author, then an anchor for the
 * license in parentheses, then two line breaks. The text therefore ends with breaks, and the
 * anchors only become links if the consuming view renders HTML.
 */
package com.fenredex;

import com.helper.nativeads.NativeAdInitializer;

/**
 * Contains data for entry application
 */
public class EntryData {
	/**
	 * Each public static final String set from a literal, such as this one, is a compile-time
	 * constant. Its value is copied into every class that reads it when that class is compiled.
	 * After changing a value here, recompile every reader, not only this class, or the readers
	 * keep the old text.
	 */
	public static final String APP_METRICA_KEY = "YOUR_APP_METRICA_KEY";
	/**
	 * Second analytics key, read by name only. Nothing in this class checks that it is non-empty
	 * or well formed, so a wrong value surfaces only when the consuming code passes it on. The
	 * compile-time constant rule above applies here as well.
	 */
	public static final String FLURRY = "YOUR_FLURRY_API_KEY";
	// AdMob project config
	// Project ID
	public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
	// Fixed bottom banner ID
	public static final String ADMOB_FIXED_BOTTOM_BANNER = "YOUR_ADMOB_FIXED_BOTTOM_BANNER_ID";
	// Interstitial ID
	public static final String ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";
	// Custom native bottom ID
	public static final String ADMOB_CUSTOM_BOTTOM_NATIVE_BANNER = "YOUR_ADMOB_CUSTOM_BOTTOM_NATIVE_BANNER_ID";
	
	/**
	 * This array is not a compile-time constant, unlike the strings around it. It is created once
	 * when the class is initialized, and each of its three entries is built from an int and an id
	 * string; the int values here are 1, 5 and 14, in ascending order. Every reader shares this
	 * single array instance, because final fixes only the reference and not the slots. To add an
	 * entry, append another constructor call with its own int and id. The array length then grows,
	 * and code that walks the array sees the new entry without other changes.
	 */
	public static final NativeAdInitializer[] ADMOB_NATIVE_ADVANCED_ADS = {
			new NativeAdInitializer(1, "YOUR_ADMOB_NATIVE_ADVANCED_ID_1"),
			new NativeAdInitializer(5, "YOUR_ADMOB_NATIVE_ADVANCED_ID_5"),
			new NativeAdInitializer(14, "YOUR_ADMOB_NATIVE_ADVANCED_ID_14")
	};
	/**
	 * Ad unit id kept beside the native entries above but held as a plain string rather than
	 * inside the array. Being a compile-time constant, a new value reaches its readers only after
	 * they are recompiled.
	 */
	public static final String ADMOB_CUSTOM_FULLSCREEN_NATIVE_INTERSTITIAL = "YOUR_ADMOB_CUSTOM_FULLSCREEN_NATIVE_INTERSTITIAL_ID";
	
	// Chartboost project config
	// Project ID
	public static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	// Project signature
	public static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	// MoPub project config
	public static final String MO_PUB_INTERSTITIAL = "YOUR_MOPUB_INTERSTITIAL_ID";
	
	// Credits data
	public static String CREDITS_TEXT = "- Ave by <a href=\"http://dig.ccmixter.org/people/AlexBeroza\">Alex</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Bilderbergin by <a href=\"http://dig.ccmixter.org/people/Robbero\">Robbero</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Brass Beat by <a href=\"http://dig.ccmixter.org/people/blakeht\">Blake</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Break Dance by <a href=\"http://dig.ccmixter.org/people/scottaltham\">Scott Altham</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Bummin on Tremelo by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- \"Chill Tune\" - Classical Guitar Jazz Arrangement, Background Music by <a href=\"https://soundcloud.com/nicolai-heidlas\">Nicolai Heidlas Music</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Coffee by <a href=\"https://www.joshwoodward.com/\">Josh Woodward</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>"
			+ "- Confident Session by <a href=\"https://soundcloud.com/free-music-for-monetizing\">Free Music for Monetizing</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Crazy Glue by <a href=\"https://www.joshwoodward.com/\">Josh Woodward</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>"
			+ "- Digital Lemonade by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Dream Keeper Instrumental Version by <a href=\"https://soundcloud.com/free-music-for-monetizing\">Free Music for Monetizing</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Easy Living by <a href=\"https://soundcloud.com/bennotroncz\">BennotronCZ</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Funk it! by <a href=\"http://dig.ccmixter.org/people/admiralbob77\">Admiral Bob</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by-sa/3.0/\">Attribution-ShareAlike 3.0 Unported</a>)<br/><br/>"
			+ "- 260809 Funky Nurykabe by <a href=\"http://dig.ccmixter.org/people/jlbrock44\">spinningmerkaba</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Galway by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Goodbye To Spring by <a href=\"https://www.joshwoodward.com/\">Josh Woodward</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>"
			+ "- Hipster Girls by <a href=\"http://dig.ccmixter.org/people/Reiswerk\">reiswerk</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- ImComingAround by <a href=\"http://dig.ccmixter.org/people/scomber\">Scomber</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- In Your Robotic Heart - Background Music by <a href=\"https://soundcloud.com/nicolai-heidlas\">Nicolai Heidlas Music</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Joker by <a href=\"https://soundcloud.com/free-music-for-monetizing\">Free Music for Monetizing</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- just sway by <a href=\"http://dig.ccmixter.org/people/rocavaco\">rocavaco</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Kitty Play by <a href=\"https://soundcloud.com/bennotroncz\">BennotronCZ</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Laser Groove by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Learn to fly by <a href=\"https://www.joshwoodward.com/\">Josh Woodward</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>"
			+ "- Lifted Up.The Alex Beroza / Loveshadow Filter Fest by <a href=\"http://dig.ccmixter.org/people/Loveshadow\">Loveshadow</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Like Music (cdk Mix) by <a href=\"http://dig.ccmixter.org/people/cdk\">cdk</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by-sa/3.0/\">Attribution-ShareAlike 3.0 Unported</a>)<br/><br/>"
			+ "- March of Spoons by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Merge by <a href=\"http://dig.ccmixter.org/people/go1dfish\">go1dfish</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Mistakes were made by <a href=\"http://dig.ccmixter.org/people/_ghost\">_ghost</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Mountains (Hip hop instrumental) by <a href=\"http://dig.ccmixter.org/people/Robbero\">Robbero</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- On Brevety by <a href=\"https://www.joshwoodward.com/\">Josh Woodward</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>"
			+ "- One Moon (In Every Pool) by <a href=\"http://dig.ccmixter.org/people/Javolenus\">Javolenus</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Organometronic by <a href=\"http://dig.ccmixter.org/people/AlexBeroza\">Alex</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Plunktrack by <a href=\"http://dig.ccmixter.org/people/teru\">teru</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Put Your Hands Up by <a href=\"http://dig.ccmixter.org/people/Dan_Mantau\">Dan_Mantau</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Shaving Mirror by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Free Upbeat Soul Background Music | \"Someways\" by <a href=\"https://soundcloud.com/nicolai-heidlas\">Nicolai Heidlas Music</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>"
			+ "- Sunday Dub by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Sunshine by <a href=\"http://dig.ccmixter.org/people/AlexBeroza\">Alex</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- \"Swingin' Jazz\" - Happy Background Music - Ukulele and Guitar - Jazz, Blues - Nicolai Heidlas by <a href=\"https://soundcloud.com/nicolai-heidlas\">Nicolai Heidlas Music</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Tech Live by <a href=\"https://soundcloud.com/kevin-9-1\">KevinMacLeod</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- The Writer by <a href=\"http://dig.ccmixter.org/people/Nethis\">Nethis</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- There's A Better WAY ! by <a href=\"http://dig.ccmixter.org/people/Loveshadow\">Loveshadow</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- This way >> by <a href=\"http://dig.ccmixter.org/people/scomber\">Scomber</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Toy Kingdom by <a href=\"http://dig.ccmixter.org/people/VJ_Memes\">Jeris</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- U_F_O \" F I X I N G M Y B R A I N \" ( Final ReMix ) by <a href=\"http://dig.ccmixter.org/people/U_F_O\">U_F_O</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Un jour d'enfance - Nicolai Heidlas feat. Lena Klever by <a href=\"https://soundcloud.com/nicolai-heidlas\">Nicolai Heidlas Music</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- We Are Free by <a href=\"http://dig.ccmixter.org/people/zep_hurme\">Zep Hurme</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by-sa/3.0/\">Attribution-ShareAlike 3.0 Unported</a>)<br/><br/>"
			+ "- Yeah Life's a Foolish Game by <a href=\"http://dig.ccmixter.org/people/admiralbob77\">Admiral Bob</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>"
			+ "- Yes We Can Do That by <a href=\"https://soundcloud.com/free-music-for-monetizing\">Free Music for Monetizing</a>"
			+ " (<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>";
}
