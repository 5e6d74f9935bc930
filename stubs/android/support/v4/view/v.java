// Stand-in for support-v4's obfuscated PagerAdapter (android.support.v4.view.v): an abstract subclass
// of r7's PagerAdapter whose real methods call the obfuscated ones the adapters implement.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class v extends PagerAdapter {
    /** getCount() */
    public abstract int a();

    /** isViewFromObject(view, object) */
    public abstract boolean a(View view, Object object);

    /** instantiateItem(container, position) */
    public Object a(ViewGroup container, int position) {
        return a((View) container, position);
    }

    public Object a(View container, int position) {
        return super.instantiateItem(container, position);
    }

    /** destroyItem(container, position, object) */
    public void a(ViewGroup container, int position, Object object) {
        a((View) container, position, object);
    }

    public void a(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /** getItemPosition(object), without the object */
    public int b() {
        return POSITION_UNCHANGED;
    }

    /** notifyDataSetChanged() */
    public void c() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return b();
    }
}
