package com.mirira.studySpell;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
