package app.metronome.support;

import android.text.SpannableStringBuilder;

import java.util.Map;

/**
 * Holds observable texts, each starting as an empty builder, and a label map keyed by integer.
 */
public final class MessageStore {
    public final MetronomeViewModel viewModel;
    public final androidx.lifecycle.v_2<SpannableStringBuilder> titleText;
    public final androidx.lifecycle.v_2<SpannableStringBuilder> subtitleText;
    public final androidx.lifecycle.v_2<SpannableStringBuilder> errorText;
    public final androidx.lifecycle.v_2<SpannableStringBuilder> hintText;
    public final androidx.lifecycle.v_2<SpannableStringBuilder> elapsedText;
    public Map<Integer, String> labels;

    public MessageStore(final MetronomeViewModel viewModel) {
        this.viewModel = viewModel;
        this.titleText = new androidx.lifecycle.v_2<>(new SpannableStringBuilder());
        this.subtitleText = new androidx.lifecycle.v_2<>(new SpannableStringBuilder());
        this.errorText = new androidx.lifecycle.v_2<>(new SpannableStringBuilder());
        this.hintText = new androidx.lifecycle.v_2<>(new SpannableStringBuilder());
        this.elapsedText = new androidx.lifecycle.v_2<>(new SpannableStringBuilder());
        this.labels = z5.q_2.h;
    }
}
