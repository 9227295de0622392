{"views": [
 {"type": "image", "name": "help", "left": 0, "top": 0, "width": 320, "height": 180},
 {"type": "image", "name": "helpende", "left": 270, "top": 420, "width": 40, "height": 40, "color": "#FFC62828"}
]}
