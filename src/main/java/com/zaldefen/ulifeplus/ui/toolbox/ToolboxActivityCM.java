package com.zaldefen.ulifeplus.ui.toolbox;

/**
 * The toolbox menu as MineFragment opens it; adds nothing to ToolboxActivity.
 */
public class ToolboxActivityCM extends ToolboxActivity {
}
