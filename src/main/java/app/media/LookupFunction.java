package app.media;

public final class LookupFunction implements Transform {
    @Override
    public Object invoke(Object str) {
        return JsonUtil.deserializeString((String) str);
    }
}
