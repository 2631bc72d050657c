/*
 * Holds list cell renderers for the virtual drive settings combo boxes, each turning a Byte
 * setting code into display text. Every renderer first lets DefaultListCellRenderer set colours
 * and default text, then, only for a non-null value, replaces the text with a resource string
 * chosen by the code. A code with no match leaves an empty label. The renderers are inner,
 * non-static classes, so an instance of the outer class is needed to create one.
 */
package GUI.venus.configuration.advanced;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * All renderers for combo boxes.
 */
public class VDSettingsPanelRenderers 
{
	/**
	 * Maps 0, 1 and 2 to the unchanged, enabled and disabled disk cache texts.
	 */
	class PDCachePolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) 
		{
			JLabel label = 
			  (JLabel) super.getListCellRendererComponent(list, value, index,
			  isSelected, cellHasFocus);

			String text = "";

			if (value != null)
			{
				// Combo items must be Byte objects; any other type throws a ClassCastException.
				byte data = ((Byte) value).byteValue();

				if (data == 0)
				{
					text = Resource.getString("DISK_CACHE_UNCHANGED");
				}
				else if (data == 1)
				{
					text = Resource.getString("DISK_CACHE_ENABLED");
				}
				else if (data == 2)
				{
					text = Resource.getString("DISK_CACHE_DISABLED");
				}
				// Text is replaced only for non-null values, so a null item keeps the superclass's
				// default text.
				label.setText(text);
			}
			return label;
		}
	}

	class LDAccessPolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String text = "";

			if (value != null) {
				byte data = ((Byte) value).byteValue();

				// Code 1 has no branch here, so it shows as empty text; only 0, 2 and 3 are named.
				if (data == 0) {
					text = Resource.getString("ACCESS_READ_WRITE");
				} else if (data == 2) {

					text = Resource.getString("ACCESS_READ_ONLY");
				} else if (data == 3) {
					text = Resource.getString("ACCESS_BLOCKED");
				}
				label.setText(text);
			}
			return label;
		}
	}

	class LDIOPolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) 
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String text = "";

			if (value != null) 
			{
				byte data = ((Byte) value).byteValue();

				// Only 0 and 96 are named; any other code shows empty text.
				if (data == 0) 
				{
					text = Resource.getString("DIRECT_IO");
				} 
				else if (data == 96) 
				{
					text = Resource.getString("CACHED_IO");
				}
				label.setText(text);
			}
			return label;
		}
	}

	class LDWritePolicyRenderer extends DefaultListCellRenderer 
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String text = "";

			if (value != null) {
				byte data = ((Byte) value).byteValue();

				// Three codes are named: 0 is write through, 17 is write back and 1 is write back
				// with BBU.
				if (data == 0) {
					text = Resource.getString("WRITE_THROUGH");
				} else if (data == 17) {
					text = Resource.getString("WRITE_BACK");

				} else if (data == 1) {
					text = Resource.getString("WRITE_BACK_WITH_BBU");
				}
				label.setText(text);
			}
			return label;
		}
	}

	class LDReadPolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String text = "";

			if (value != null) {
				byte data = ((Byte) value).byteValue();

				// 0 is no read ahead, 12 is adaptive and 4 is always.
				if (data == 0) {
					text = Resource.getString("READ_AHEAD_NONE");
				} else if (data == 12) {
					text = Resource.getString("READ_AHEAD_ADAPTIVE");
				} else if (data == 4) {
					text = Resource.getString("READ_AHEAD_ALWAYS");
				}
				label.setText(text);
			}
			return label;
		}
	}

	class StripeSizeRenderer extends DefaultListCellRenderer 
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) 
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String text = "";

			if (value != null) 
			{
				byte data = ((Byte) value).byteValue();

				// Code 0 means 512 bytes, codes 1 to 10 mean 2^(code-1) KB and code 11 and up mean
				// 2^(code-11) MB. For example, 7 gives 2^6 = 64 KB and 11 gives 1 MB.
				if (data == 0) 
				{
					text = 512 + " bytes";
				}
                else if(data < 11) 
				{
					int power = (data - 1);

					int stripeSize = (int) Math.pow(2, power);
					text = stripeSize+" KB";
				} 
				else 
				{
					int power = (data - 11);

					int stripeSize = (int) Math.pow(2, power);

					text = stripeSize+" MB";
				}
				label.setText(text);
			}
			return label;
		}
	}

	class InitStateRenderer extends DefaultListCellRenderer 
	{
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list,
					value, index, isSelected, cellHasFocus);

			String text = "";

			if (value != null) {
				byte data = ((Byte) value).byteValue();

				// Codes 0, 1 and 2 select the no, quick and full initialisation texts.
				if (data == 0) {
					text = Resource.getString("NO_INIT_TEXT");
				} else if (data == 1) {
					text = Resource.getString("QUICK_INIT_TEXT");
				} else if (data == 2) {
					text = Resource.getString("FULL_INIT_TEXT");
				}
				label.setText(text);
			}
			return label;
		}
	}

}
