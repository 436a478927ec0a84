/*
 * Per-key state built from queued events. down follows the last event, while pressed and released
 * mark edges within one frame and are cleared at each input swap.
 */
package org.pellevia.game.common.sprite;

public class KeyPressState {
  boolean down;
  boolean pressed;
  boolean released;
  int keyCode;

  KeyPressState() {}

  KeyPressState(int code) {
    keyCode = code;
  }

  /**
   * An event with a null state is ignored.
   */
  void applyEvent(KeyState eventData) {
    if (eventData.state != null) {
      if (down) {
        if (eventData.state == OnOff.OFF) {
          released = true;
        }
      } else {
        if (eventData.state == OnOff.ON) {
          pressed = true;
        }
      }
      down = (eventData.state == OnOff.OFF) ? false : true;
    }
  }

  public boolean isDown() {
    return down;
  }

  public boolean isPressed() {
    return pressed;
  }

  void clearTransient() {
    pressed = released = false;
  }
}
