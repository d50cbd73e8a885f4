package unnamed;

/**
 * Fixed-point trigonometry in whole degrees: sin and cos scaled by 1024, atan2 giving 0..359.
 * Angles grow from +x towards +y, so with screen coordinates 90 points down.
 */
public final class Trig {

	// sin of 0..90 degrees times 1024
	private static short[] sinTable;

	public static int normalizeAngle(int angle) {
		angle %= 360;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	public static int sin(int angle) {
		angle = normalizeAngle(angle);
		if (angle <= 90)
			return sinTable[angle];
		if (angle <= 180)
			return sinTable[180 - angle];
		if (angle <= 270)
			return -sinTable[angle - 180];
		return -sinTable[360 - angle];
	}

	public static int cos(int angle) {
		return sin(angle + 90);
	}

	/**
	 * Angle of the vector (x, y) in degrees, 0..359; (0, 0) gives 0.
	 */
	public static int atan2(int x, int y) {
		if (x == 0 && y == 0)
			return 0;
		long ax = abs(x);
		long ay = abs(y);
		// x*sin(a) - y*cos(a) grows with a on 0..90: find the first a where it is not negative.
		int lo = 0;
		int hi = 90;
		while (lo < hi) {
			int mid = (lo + hi) >> 1;
			if (ax * sinTable[mid] - ay * sinTable[90 - mid] >= 0)
				hi = mid;
			else
				lo = mid + 1;
		}
		int a = lo;
		if (a > 0) {
			long over = ax * sinTable[a] - ay * sinTable[90 - a];
			long under = ay * sinTable[91 - a] - ax * sinTable[a - 1];
			if (under < over)
				a--;
		}
		if (x >= 0 && y >= 0)
			return normalizeAngle(a);
		if (x < 0 && y >= 0)
			return 180 - a;
		if (x < 0)
			return 180 + a;
		return normalizeAngle(360 - a);
	}

	public static int abs(int value) {
		return value < 0 ? -value : value;
	}

	public static void cinitclone() {
		sinTable = new short[] { 0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 195, 213, 230, 248, 265, 282,
				299, 316, 333, 350, 367, 384, 400, 416, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602,
				616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849,
				859, 868, 878, 887, 896, 904, 912, 920, 928, 935, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994,
				998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024 };
	}

	public static void clears() {
		sinTable = null;
	}

	static {
		Static.regClass(28);
		cinitclone();
	}
}
