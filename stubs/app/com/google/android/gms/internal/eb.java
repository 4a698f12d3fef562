// Stand-in for a Google Play services internal result (the Play services app is not served): the fields StringListCreator writes and reads.
package com.google.android.gms.internal;

import java.util.List;

public class eb {
	private final int version;
	private final String name;
	private final List<ag> first;
	private final List<ag> second;
	private final boolean flag;

	public eb(int version, String name, List<ag> first, List<ag> second, boolean flag) {
		this.version = version;
		this.name = name;
		this.first = first;
		this.second = second;
		this.flag = flag;
	}

	public int a() {
		return version;
	}

	public String b() {
		return name;
	}

	public List<ag> c() {
		return first;
	}

	public List<ag> d() {
		return second;
	}

	public boolean e() {
		return flag;
	}
}
