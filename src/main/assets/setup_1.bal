{"views": [
 {"type": "panel", "name": "setup_ver", "left": 0, "top": 0, "width": 300, "height": 300, "color": "#FF303030", "views": [
  {"type": "panel", "name": "palette", "left": 10, "top": 10, "width": 200, "height": 150},
  {"type": "panel", "name": "lumpnl", "left": 220, "top": 10, "width": 30, "height": 150},
  {"type": "panel", "name": "vorschauhinten", "left": 258, "top": 10, "width": 36, "height": 60, "views": [
   {"type": "image", "name": "vorschau_1", "left": 4, "top": 5, "width": 28, "height": 50}
  ]},
  {"type": "checkbox", "name": "sekunden", "left": 10, "top": 168, "width": 140, "height": 40, "text": "Seconds"},
  {"type": "checkbox", "name": "alarm", "left": 150, "top": 168, "width": 140, "height": 40, "text": "Alarm"},
  {"type": "checkbox", "name": "h24", "left": 10, "top": 208, "width": 140, "height": 40, "text": "24 h"},
  {"type": "button", "name": "abbruch", "left": 10, "top": 252, "width": 110, "height": 42, "text": "Cancel"},
  {"type": "button", "name": "ende", "left": 130, "top": 252, "width": 110, "height": 42, "text": "OK"},
  {"type": "image", "name": "hilfe", "left": 252, "top": 254, "width": 38, "height": 38, "color": "#FF2E7D32"}
 ]}
]}
