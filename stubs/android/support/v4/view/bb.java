// Stand-in for support-v4's obfuscated ViewPager.OnPageChangeListener (android.support.v4.view.bb).
// Its methods keep their obfuscated names, so an implementer's own onPageSelected(int) does not clash;
// new bb.PageChangeListener(listener) hands a bb on to r7's ViewPager.setOnPageChangeListener.
package android.support.v4.view;

public interface bb {
    /** onPageScrolled(position, offset, offsetPixels), without the pixels */
    void a(int position, float offset);

    /** onPageSelected(position) */
    void a(int position);

    /** onPageScrollStateChanged(state) */
    void b(int state);

    final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final bb listener;

        public PageChangeListener(bb listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            listener.a(position, offset);
        }

        @Override
        public void onPageSelected(int position) {
            listener.a(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.b(state);
        }
    }
}
