/*
 * Abstract base that extends Base and implements Contract; the Config constructor ignores its
 * argument.
 */
package base;

import config.Config;

import core.Base;
import core.Contract;

public abstract class BaseActivity extends Base implements Contract {
    public BaseActivity(Config config) {}

    public BaseActivity() {}
}
