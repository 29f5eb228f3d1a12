/*
 * Click listener that passes the click to AccountRowView.handleAccountClick with the target row.
 * Kinds 0 and 1 behave the same, and any other kind throws.
 */
package unnamed;

import android.view.View;

import app.setting.account.AccountRowView;

public final class AccountClickListener implements View.OnClickListener {

  public final int kind;
  public final Object target;

  public AccountClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View it) {
    int kind = this.kind;
    if (kind == 0) {
      // target must be an AccountRowView, or the cast fails.
      AccountRowView.handleAccountClick((AccountRowView) this.target);
    } else if (kind == 1) {
      AccountRowView.handleAccountClick((AccountRowView) this.target);
    } else {
      throw null;
    }
  }
}
