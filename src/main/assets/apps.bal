{"views": [
 {"type": "panel", "name": "panel1", "left": 0, "top": 0, "width": 300, "height": 300, "views": [
  {"type": "label", "name": "label1", "left": 0, "top": 0, "width": 300, "height": 37},
  {"type": "list", "name": "lv1", "left": 0, "top": 37, "width": 300, "height": 210},
  {"type": "button", "name": "cancel", "left": 100, "top": 252, "width": 100, "height": 42, "text": "Cancel"}
 ]}
]}
