// Stand-in for the ad SDK's game entry (hx.ad.game.data.Hxms): plain Gson bean; no caller reads
// its fields.
package hx.ad.game.data;

public class Hxms {
}
