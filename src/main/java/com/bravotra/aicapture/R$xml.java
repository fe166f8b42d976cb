/*
 * Lists ten XML resource ids, 0x7f140000 through 0x7f140009, each one apart in ascending name
 * order. The shared 0x7f14 upper half keeps them distinct from the mipmap, plurals and transition
 * ids.
 */
package com.bravotra.aicapture;

public final class R$xml {
    public static final int environment_preference = 0x7f140000;
    public static final int network_config = 0x7f140001;
    public static final int network_security_config = 0x7f140002;
    public static final int provider_paths = 0x7f140003;
    public static final int shortcuts = 0x7f140004;
    public static final int standalone_badge = 0x7f140005;
    public static final int standalone_badge_gravity_bottom_end = 0x7f140006;
    public static final int standalone_badge_gravity_bottom_start = 0x7f140007;
    public static final int standalone_badge_gravity_top_start = 0x7f140008;
    public static final int standalone_badge_offset = 0x7f140009;
}
