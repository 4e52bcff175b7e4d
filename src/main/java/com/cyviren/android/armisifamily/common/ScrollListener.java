package com.cyviren.android.armisifamily.common;

public interface ScrollListener extends Clearable {

	public static enum ScrollDirection {
		/**
		 * Each direction carries a fixed code, 0 to 3, in declaration order.
		 */
		ScrollToLeft(0), ScrollToRight(1), ScrollDown(2), ScrollUp(3);

		private int code;

		private ScrollDirection(int code) {
			this.code = code;
		}
	}

	/**
	 * 
	 * @param direction
	 * @param start
	 *            拉动起点
	 * @param end
	 *            拉动终点
	 * @param offset
	 *            拉动距离
	 */
	public void onScroll(ScrollDirection direction, float start, float end,
			float offset);

}
