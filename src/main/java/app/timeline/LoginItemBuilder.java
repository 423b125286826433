/*
 * Builds the list of login timeline items from a profile and the custom timestamps map. One
 * LoginTimelineItem is added only when there is no profile or its email is unverified. Its date
 * comes from CustomTimeStamper under login_custom_item_date.
 */
package app.timeline;

import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.timeline.custom.LoginTimelineItem;
import com.brivivel.android.app.providers.timeline.TimeLineCustomItemsProvider;
import com.brivivel.android.app.utils.ProfileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import rx.functions.Func2;

/**
 * CustomTimeStamper reuses a stored date, so the login item keeps the date it first got. The given
 * map is updated in place and saved only when that key is new. In every other case the list is
 * empty.
 */
public final class LoginItemBuilder implements Func2{public final TimeLineCustomItemsProvider provider;@Override public Object call(final Object o,final Object o2){final TimeLineCustomItemsProvider provider=this.provider;final Profile profile=(Profile)o;final Map map=(Map)o2;final ArrayList list=new ArrayList(4);final CustomTimeStamper customTimeStamper=new CustomTimeStamper(provider,map);if(profile==null||profile.verified()==ProfileUtils.EmailVerified.unverified)list.add(new LoginTimelineItem((Date)customTimeStamper.call("login_custom_item_date")));return list;}public LoginItemBuilder(final TimeLineCustomItemsProvider provider){this.provider=provider;}}
