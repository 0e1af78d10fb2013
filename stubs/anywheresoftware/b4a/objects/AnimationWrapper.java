// Stand-in for B4A's AnimationWrapper: an Android alpha animation that raises <event>_animationend.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import anywheresoftware.b4a.BA;

public class AnimationWrapper implements Animation.AnimationListener {
    private BA ba;
    private String event;
    private Animation animation;

    public void InitializeAlpha(BA ba, String eventName, float fromAlpha, float toAlpha) {
        this.ba = ba;
        this.event = eventName + "_animationend";
        animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setAnimationListener(this);
    }

    public void setDuration(long duration) {
        animation.setDuration(duration);
    }

    public void Start(View view) {
        view.startAnimation(animation);
    }

    @Override
    public void onAnimationEnd(Animation a) {
        ba.raiseEvent(this, event);
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
