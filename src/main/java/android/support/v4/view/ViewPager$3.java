/*
 * Runnable that, when run, passes the held ViewPager and 0 to access$2400, then calls its d().
 */
package android.support.v4.view;

final class ViewPager$3
  implements Runnable
{
  final ViewPager viewPager;

  ViewPager$3(ViewPager pager)
  {
    this.viewPager = pager;
  }

  public final void run()
  {
    ViewPager.access$2400(this.viewPager, 0);
    this.viewPager.d();
  }
}
