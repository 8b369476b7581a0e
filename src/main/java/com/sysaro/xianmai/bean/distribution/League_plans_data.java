/*
 * A serializable class with no fields or methods of its own.
 */
package com.sysaro.xianmai.bean.distribution;

import java.io.Serializable;

public class League_plans_data implements Serializable {

}
