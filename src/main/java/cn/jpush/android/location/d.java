package cn.jpush.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.util.aa;

import java.util.Date;

import org.json.JSONArray;

public abstract class d {
	static boolean f;
	private static final String[] B;
	public static int b;

	final BroadcastReceiver n = new e(this, (byte) 0);
	private boolean e = false;
	private boolean q = false;
	JSONArray A;
	private final Date u = new Date();

	private JSONArray v;
	int[] k;
	private String z;
	boolean x = false;
	private boolean y = false;
	public static boolean c;
	Context j;
	j s;
	protected boolean d;
	int p;
	boolean m;
	b h;
	f l;
	int g;
	private int t;
	private g i;
	public String a_2;
	private boolean w;
	boolean r;
	long o;

	static {
		// string table, every character XOR-ed with a repeating five-value key
		String[] encoded = { "", "", "", "", "", "", "" };
		String[] strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 67;
						break;
					case 1:
						key = 90;
						break;
					case 2:
						key = 4;
						break;
					case 3:
						key = 19;
						break;
					default:
						key = 54;
						break;
				}
				chars[pos] = (char) (key ^ chars[pos]);
			}
			strings[index] = new String(chars).intern();
		}
		B = strings;
		b = 15000;
		c = true;
		f = false;
	}

	private d(Context ctx) {
		this.j = ctx.getApplicationContext();
		this.h = new b(ctx);
		this.s = new j(ctx);
		this.i = new g(ctx);
	}

	private d(Context context1, String tag) {
			this(context1);

		if (tag == null || "".equals(tag)) {
			this.a_2 = B[6];
		}
		else
				this.a_2 = tag;
	}

	private d(Context context1, String tag, boolean cellOnly) {
		this(context1, tag);
		this.x = cellOnly;
	}

	public d(Context context, String tag, boolean cellOnly, boolean waitForWifi) {
			this(context, tag, cellOnly);
		this.e = waitForWifi;
	}

	static int access$3600(d scanner, int value) {
		scanner.p = 3;
		return 3;
	}

	static void access$5500(d scanner, Object message) {
		if (f) {
			message.toString();
			aa.b();
			String text = String.valueOf(message);
			Toast.makeText(scanner.j, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean a(Context c) {
		return ((cn.jpush.android.util.a.c(c, B[2])) && (cn.jpush.android.util.a.c(c, B[1]))
				&& (cn.jpush.android.util.a.c(c, B[3])) && (cn.jpush.android.util.a.c(c, B[0])));
	}

	static boolean access$5600(d scanner, boolean value) {
		scanner.m = false;
		return false;
	}

	public final String a() {
		String str = this.i.d();
		if (str == null) {
			str = "";
		}

		return str;
	}

	public final void a(JSONArray jSONArray) {
		this.v = jSONArray;
	}

	public final JSONArray b() {
			if(!cn.jpush.android.util.a.c(this.j, B[2]))
				return null;
		else {
				if(h.e()) {
					return this.h.b();
				} else {
					return this.v;
				}
		}
	}

	public final void b(JSONArray jSONArray) {
		this.A = jSONArray;
	}

	public final JSONArray c() {
		if (this.A != null) {
			return this.A;
		}
		else
			return null;
	}



	public abstract void d();

	public final void e() {
		if (this.p == 1) {
			CellLocation.requestLocationUpdate();
			this.p = 2;
			this.l.sendEmptyMessage(1);
			if (this.s.b().isWifiEnabled()) {
				this.s.b().startScan();
				this.r = false;
			}
			else if (!this.e) {
				this.l.sendEmptyMessageDelayed(5, 0L);
			}
			else {
				this.o = System.currentTimeMillis();
				if ((!c) || (!this.s.b().setWifiEnabled(true)))
					this.l.sendEmptyMessageDelayed(5, 8000L);
				else
					this.r = true;
			}
		}
	}

	public final void f() {
		if (!this.y) {
			this.y = true;
			this.e = false;
			this.x = false;
			if (!cn.jpush.android.util.a.c(this.j, B[2])) {
				aa.e();
				this.v = null;
			} else {
					this.v = this.h.c();
			}

			if (!cn.jpush.android.util.a.c(this.j, B[1])) {
				aa.e();
				this.A = null;
			} else {
				this.w = this.s.a();
				if (!this.s.a()) {
					if (!this.e) {
						this.A = null;
					}
					else if (!cn.jpush.android.util.a.c(this.j, B[3])) {
						aa.e();
						this.A = null;
					} else
							if (!this.x) {
							this.j.registerReceiver(this.n, new IntentFilter(B[5]));
							this.j.registerReceiver(this.n, new IntentFilter(B[4]));
							this.s.b().setWifiEnabled(true);
							this.q = true;
						}
				}
				else {
					this.A = this.s.c();
				}
			}

			if (!cn.jpush.android.util.a.c(this.j, B[0])) {
				aa.e();
				this.z = "";
			}
			else if (this.i.a()) {
				this.i.b();
				if (("" != this.i.d()) &&
						(this.i.d() != null) && System.currentTimeMillis() - this.i.e() < 30000L) {
					this.t = 0;
					this.z = this.i.d();
				}
			} else {
				this.z = "";
			}

			if ((!this.q) && (!this.x))
				d();
		}
	}

	public final void g() {
		this.y = false;
		if (cn.jpush.android.util.a.c(this.j, B[0]) && this.i.a())
			this.i.c();
		if ((!this.w) && (cn.jpush.android.util.a.c(this.j, B[3]))) {
			this.s.b().setWifiEnabled(false);
		}
		if (this.p > 0)
			if ((!a(this.j))) {
			}
			else {
				this.j.unregisterReceiver(this.n);
				this.l = null;
				this.p = 0;
				if (this.w) {
				}
				else {
					this.d = false;
					this.s.b().setWifiEnabled(false);
				}
			}
	}
}
