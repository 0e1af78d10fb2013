// Stand-in for B4A's ActivityWrapper: loads a layout into the activity, binds its views to main's
// fields by their tags and wires their events to main's subs, and holds the options menu.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper() {
    }

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    /** Loads "name.bal", which ships as the Android layout res/layout/name.xml. */
    public void LoadLayout(String layoutFile, BA ba) throws IllegalAccessException {
        Context context = ba.context;
        int id = context.getResources().getIdentifier(layoutFile.replace(".bal", "").toLowerCase(BA.cul), "layout", context.getPackageName());
        bind(LayoutInflater.from(context).inflate(id, ba.vg, true), ba);
    }

    @SuppressWarnings("unchecked")
    private static void bind(View view, BA ba) throws IllegalAccessException {
        if (view.getTag() instanceof String) {
            String name = ((String) view.getTag()).toLowerCase(BA.cul);
            try {
                ((AbsObjectWrapper<View>) ba.activity.getClass().getField("_" + name).get(ba.activity)).setObject(view);
            } catch (NoSuchFieldException e) {
                // main only handles this view's events
            }
            if (ba.subExists(name + "_click"))
                view.setOnClickListener(v -> ba.raiseEvent(v, name + "_click"));
            if (ba.subExists(name + "_longclick"))
                view.setOnLongClickListener(v -> {
                    ba.raiseEvent(v, name + "_longclick");
                    return true;
                });
            if (ba.subExists(name + "_touch"))
                view.setOnTouchListener((v, e) -> {
                    ba.raiseEvent(v, name + "_touch", e.getAction(), e.getX(), e.getY());
                    return true;
                });
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                bind(((ViewGroup) view).getChildAt(i), ba);
    }

    public void AddMenuItem(String title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
